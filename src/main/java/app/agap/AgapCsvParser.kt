package app.agap

import csv.CsvFormat
import csv.CsvParser
import csv.CsvRecord
import java.io.InputStream
import java.io.InputStreamReader

class AgapCsvParser : AgapListParser {

    /**
     * Names are given to columns by position; the file's own header row is skipped.
     */
    val columns = arrayOf(
        "provider_id",
        "provider_name",
        "policy_url"
    )

    override fun parse(stream: InputStream): ArrayList<AgapPartner> {
        // Closes the stream on return and on exception.
        stream.use {
            val partners = ArrayList<AgapPartner>()
            val formatBuilder = CsvFormat.Builder(CsvFormat.DEFAULT)
            // Passed as a copy, so the format never shares the columns array.
            formatBuilder.header = columns.clone()
            formatBuilder.skipHeaderRecord = true
            formatBuilder.setDelimiter(",")
            val format = CsvFormat(formatBuilder)
            val reader = InputStreamReader(stream)
            val parser = CsvParser(reader, format)

            val csvRecords = parser.recordIterator

            while (csvRecords.hasNext()) {
                val record = (csvRecords.next() as CsvRecord)
                val url = record.get("policy_url")
                // rows without a policy url are skipped
                val partner = if (!url.isNullOrEmpty()) {
                    // A non-numeric provider_id throws NumberFormatException and aborts the whole
                    // parse.
                    AgapPartner(
                        partnerId = record.get("provider_id").toInt(),
                        name = record.get("provider_name"),
                        policyUrl = url
                    )
                } else {
                    null
                }

                if (partner != null) {
                    partners.add(partner)
                }
            }

            // Empty input yields an empty list.
            return partners
        }
    }
}
