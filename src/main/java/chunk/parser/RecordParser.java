/*
 * Splits a byte array into a list of header records, parsed once at construction and then returned
 * by getRecords.
 */
package chunk.parser;

import java.util.ArrayList;
import java.util.List;

public class RecordParser {
    private byte[] data;
    private List<HeaderRecord> records;

    public RecordParser(byte[] data) {
        this.data = data;
        ArrayList<HeaderRecord> list = new ArrayList<HeaderRecord>();
        // The first 31 bytes and everything from index 31 on are scanned as two separate runs.
        parseRecords(0, data.length < 31 ? data.length : 31, list);
        if(data.length > 31) {
            parseRecords(31, data.length, list);
        }
        this.records = list;
    }

    private void parseRecords(int start, int end, ArrayList<HeaderRecord> records) {
        HeaderRecord record;
        do {
            record = HeaderRecord.parse(data, start);
            if(null != record) {
                // The next record begins after this one's length byte and length more bytes, so a
                // record at 0 with length 3 moves start to 4.
                start += record.getLength() + 1;
                records.add(record);
            }
        } while(null != record && start < end);
    }

    public List<HeaderRecord> getRecords() {
        return records;
    }
}
