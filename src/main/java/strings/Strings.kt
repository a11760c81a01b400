package strings

fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()
