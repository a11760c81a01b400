package viewmodel

/** Holds what makes a view model's factory: [factoryProducer] makes it for the holder. */
class ViewModelFactoryHolder(val factoryProducer: (ViewModelFactoryHolder) -> Any)
