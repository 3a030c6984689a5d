/*
 * Converts Serializable objects to and from text. Java serialization produces bytes, and each byte
 * becomes two lowercase letters from 'a' to 'p'. serialize and deserialize wrap any failure in an
 * IOException through IoExceptions.wrap. null serializes to "", and both null and "" deserialize
 * to null.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class ObjectCodec {
    // Each byte is stored as two letters 'a'..'p', high nibble first.
    public static byte[] decodeToBytes(String text) {
        // An odd-length text leaves its last letter unpaired, and reading the missing partner
        // throws StringIndexOutOfBoundsException.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < text.length(); i += 2) {
            int index = i / 2;
            bytes[index] = (byte) (((text.charAt(i) - 'a') << 4) + (text.charAt(i + 1) - 'a'));
        }
        return bytes;
    }

    public static Object deserialize(String text) throws IOException {
        if (text != null) {
            try {
                if (text.length() != 0) {
                    return new ObjectInputStream(new ByteArrayInputStream(decodeToBytes(text))).readObject();
                }
                return null;
            } catch (Exception e) {
                // The cause's message ends up twice in the result, once here and once in the
                // brackets that wrap adds.
                throw IoExceptions.wrap("Deserialization error: " + e.getMessage(), e);
            }
        }
        return null;
    }

    public static String encodeToString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The mask keeps the high nibble in 0..15 for negative bytes: -1 (0xFF) encodes as
            // "pp", and 0x3C encodes as "dm".
            stringBuffer.append((char) (((bytes[i] >> 4) & 15) + 97));
            stringBuffer.append((char) ((bytes[i] & 15) + 97));
        }
        return stringBuffer.toString();
    }

    public static String serialize(Serializable serializable) throws IOException {
        if (serializable == null) {
            return "";
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(serializable);
            objectOutputStream.close();
            return encodeToString(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            throw IoExceptions.wrap("Serialization error: " + e.getMessage(), e);
        }
    }
}
