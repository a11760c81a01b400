/*
 * Reads a CSV stream whose first row is a header into AgapPartner objects, one for each data row
 * that has a non-empty policy URL, and closes the stream when done.
 */
package app.agap

import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser
import org.apache.commons.csv.CSVRecord
import java.io.InputStream
import java.io.InputStreamReader

class AgapCsvParser : AgapListParser {

    val columns = arrayOf(
        "provider_id",
        "provider_name",
        "policy_url"
    )

    override fun parse(stream: InputStream): ArrayList<AgapPartner> {
        stream.use {
            val partners = ArrayList<AgapPartner>()
            val formatBuilder = CSVFormat.Builder.create(CSVFormat.DEFAULT)
            // Fields are looked up by these names, which are mapped to column positions in the
            // order given, so the header text in the file is never checked; the header row itself
            // is skipped.
            formatBuilder.setHeader(*columns.clone())
            formatBuilder.setSkipHeaderRecord(true)
            formatBuilder.setDelimiter(",")
            val format = formatBuilder.build()
            val reader = InputStreamReader(stream)
            val parser = CSVParser(reader, format)

            val csvRecords = parser.iterator()

            while (csvRecords.hasNext()) {
                val record = (csvRecords.next() as CSVRecord)
                val url = record.get("policy_url")
                // rows without a policy url are skipped
                val partner = if (!url.isNullOrEmpty()) {
                    // A non-numeric provider_id makes toInt throw, which ends the whole parse with
                    // no list returned; a row 12,X,u gives partner 12 named X.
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

            return partners
        }
    }
}
