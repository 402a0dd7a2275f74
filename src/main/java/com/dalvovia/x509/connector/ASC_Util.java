/*
 * Converts a Serializable object to Java serialization bytes and back, turning every failure in
 * either direction into an ASC_ConnectorException.
 */
package com.dalvovia.x509.connector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ASC_Util {

    public static byte[] objectToByteArray(Serializable object) throws ASC_ConnectorException {
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(baos);

            os.writeObject(object);
            // push any bytes still buffered by the object stream into baos
            os.flush();

            // The array is copied only after the flush, so it holds the stream header plus the
            // whole object.
            return baos.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new ASC_ConnectorException(ex);
        }
    }

    public static Serializable byteArrayToObject(byte[] byteObject) throws ASC_ConnectorException {
        try {

            // A null array fails here and an empty one fails in the ObjectInputStream constructor
            // (no stream header); both end up wrapped below.
            ByteArrayInputStream bais = new ByteArrayInputStream(byteObject);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // only the message classes and the types they hold may be read
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.dalvovia.x509.connector.*;java.lang.String;java.util.Date;java.util.HashMap;java.util.Map$Entry;!*"));

            // Because the filter ends with !*, any class not listed is rejected and readObject
            // throws.
            return (Serializable) ois.readObject();
        } catch (Exception ex) {
            throw new ASC_ConnectorException(ex);
        }
    }

}
