package src.backend;

/**
 * This is an implementation of the CRC16 CCITT checksum algorithm.
 */
public class CRC16 {
    /**
     * Starts from zero; reset() returns it to that value.
     */
    private int crc = 0;

    public void update(byte[] b) {
        for (int i = 0; i < b.length; i++) {
            // Sign extension only touches bits above 15, and only bit 15 is tested, so negative
            // bytes work.
            int data = b[i] << 8;
            // for each bit, xor the current crc with the data
            // then look at the first bit and do the look for
            // that bit. Do this for 8 bits for each byte
            for (int j = 0; j < 8; j++) {
                if ((((data ^ crc) & 0x8000) != 0)) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc = crc << 1;
                }
                data = data << 1;
            }
        }
    }

    public void reset() {
        crc = 0;
    }

    public short getValue() {
        // crc is never masked while shifting, so bits above 16 pile up. Only the low 16 bits are
        // returned, as a signed short, so 0xFFFF comes out as -1.
        return (short)(0xFFFF & crc);
    }
}
