/*
 * Holds one face template as a mutable Wire protobuf builder of FaceTemplateData and converts it
 * to and from byte arrays, files and streams. A template starts empty (null builder) and must be
 * loaded with fromBuffer, fromStream or fromFile before the name, id, size and output methods are
 * used. Parsing replaces the builder on success and leaves it null on failure. Output is refused
 * unless the template holds at least one record. Id and name setters change the builder directly,
 * so the next serialization includes them.
 */
package com.intel.bca.client.lib;

import com.intel.bca.FACE_TEMPLATE_VERSION;
import com.intel.bca.FaceTemplateData;
import com.squareup.wire.Wire;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FaceTemplate {

    static final int FACE_TEMPLATE_MAX_NAME_LEN = 255;
    /**
     * Null until a load succeeds; every accessor below dereferences it without a check.
     */
    private FaceTemplateData.Builder m_data;
    /**
     * Fixed at construction from the enum constant and not taken from parsed data, so version()
     * does not reflect a loaded template.
     */
    private int m_version = FACE_TEMPLATE_VERSION.FP_TEMPLATE_VERSION.getValue();

    public FaceTemplate() {
        m_data = null;
    }

    public FaceTemplate(FaceTemplate ft) {
        // Copies only the reference, so both objects share one builder and an id or name change
        // through either is seen by both.
        m_data = ft.m_data;
    }

    public void fromBuffer(byte[] bufferData) throws BcaException {
        // Cleared first so a parse failure leaves no stale template behind.
        m_data = null;
        try {
            // The extension registry must be given to Wire so extension fields in the template
            // bytes are parsed.
            Wire wire = new Wire(ExtensionClasses.getExtensionClasses());
            FaceTemplateData data = wire.parseFrom(bufferData, 0, bufferData.length, FaceTemplateData.class);
            m_data = new FaceTemplateData.Builder(data);
        } catch (Exception e) {
            throw new BcaException(5673);
        }
    }

    public void fromFile(String fileName) throws BcaException {
        InputStream ios;
        try {
            ios = new FileInputStream(fileName);
            fromStream(ios);
            ios.close();
        } catch (Exception ex) {
            // Any failure, including a parse error already raised by fromStream as 5673, is
            // reported as BcaException(5674).
            throw new BcaException(5674);
        }
    }

    public void fromStream(InputStream instream) throws BcaException {
        m_data = null;
        try {
            Wire wire = new Wire(ExtensionClasses.getExtensionClasses());
            FaceTemplateData data = wire.parseFrom(instream, FaceTemplateData.class);
            m_data = new FaceTemplateData.Builder(data);
        } catch (Exception e) {
            throw new BcaException(5673);
        }
    }

    public String getTemplateName() {
        String name = m_data.name;
        if (name != null) {
            return name;
        } else {
            return "";
        }
    }

    public void setTemplateId(int id) throws BcaException {
        // The int literal 0xFFFFFFFF equals -1, the same value templateId() returns for an unset
        // id, so 0 and -1 are both refused.
        if (id == 0 || 0xFFFFFFFF == id) {
            throw new BcaException(5664);
        }

        m_data.id = id;
    }

    public void setTemplateName(String name) {
        if (name.length() > FACE_TEMPLATE_MAX_NAME_LEN) {
            // Longer names are cut to their first 255 characters; a 300-character name keeps
            // characters 0 to 254.
            m_data.name = name.substring(0, FACE_TEMPLATE_MAX_NAME_LEN);
        } else {
            m_data.name = name;
        }
    }

    public int size() {
        // A template with a name or id but no records reports size 0, matching the rule that such
        // a template cannot be serialized.
        if (m_data.records.size() > 0) {
            byte[] data = m_data.build().toByteArray();
            return data.length;
        }

        return 0;
    }

    public int templateId() {
        Integer id = m_data.id;
        if (id != null) {
            return id;
        } else {
            // An unset id is returned as -1 (0xFFFFFFFF), which setTemplateId never allows to be
            // stored.
            return 0xFFFFFFFF;
        }
    }

    public byte[] toBuffer() throws BcaException {
        if (m_data.records.size() <= 0) {
            throw new BcaException(5671);
        }

        return m_data.build().toByteArray();
    }

    public void toFile(String fileName) throws BcaException {
        if (m_data.records.size() <= 0) {
            throw new BcaException(5671);
        }
        try {
            FileOutputStream ios = new FileOutputStream(fileName);
            ios.write(m_data.build().toByteArray());
            ios.close();
        } catch (Exception e) {
            throw new BcaException(5669);
        }
    }

    public OutputStream toStream() throws BcaException {
        if (m_data.records.size() <= 0) {
            throw new BcaException(5671);
        }
        // Closing a ByteArrayOutputStream has no effect, so the returned stream still holds the
        // serialized bytes for toByteArray().
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        try {
            outstream.write(m_data.build().toByteArray());
            outstream.flush();
            outstream.close();
        } catch (IOException ex) {
            throw new BcaException(5670);
        }

        return outstream;
    }

    public int version() {
        return m_version;
    }
}
