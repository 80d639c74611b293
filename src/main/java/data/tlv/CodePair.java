/*
 * Splits a string code into two byte ranges, 0 to 8 and 8 to 10. toString joins clones of the two
 * ranges back into one string, leaving the stored parts untouched. For "ABCDEFGHIJKL", prefix
 * covers "ABCDEFGH", suffix "IJ", and toString gives "ABCDEFGHIJ".
 */
package data.tlv;

public final class CodePair {
    public bytes.ByteArray prefix;
    public bytes.ByteArray suffix;
    public CodePair(String code) {
        bytes.ByteArray fullArray = new bytes.ByteArray(code);
        this.prefix = (bytes.ByteArray)fullArray.slice(0, 8);

        this.suffix = (bytes.ByteArray)fullArray.slice(8, 10);

    }

    @Override
    public final String toString() {

        bytes.Buffer cloneStart = this.prefix.clone();

        bytes.Buffer cloneEnd = this.suffix.clone();

        return ((bytes.ByteArray) cloneStart).append(cloneEnd).asString();
    }
}
