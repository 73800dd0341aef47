/*
 * Holds a user name and a user info string as a Thrift struct with two required string fields,
 * tagged 1 and 2, and moves it on and off the wire. The read and write methods look up a scheme
 * factory in the static schemes map by the protocol's scheme class. The standard scheme writes
 * tagged fields and skips unknown ones, while the tuple scheme writes the two strings back to
 * back. A field counts as set exactly when it is non-null, so there are no separate presence
 * flags, and validate rejects a struct with either field null. Java serialization is routed
 * through the compact protocol.
 */
package com.lanvitia.airimos.protocol;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class PublicUserInfo implements TBase<PublicUserInfo, PublicUserInfo._Fields>, Serializable, Cloneable{
    private static final TStruct STRUCT_DESC = new TStruct("PublicUserInfo");

    /**
     * Type 11 is the Thrift string type, and the short is the field id that the standard scheme
     * writes and matches on when reading.
     */
    private static final TField STR_USER_NAME_FIELD_DESC = new TField("strUserName", (byte)11, (short)1);
    private static final TField STR_USER_INFO_FIELD_DESC = new TField("strUserInfo", (byte)11, (short)2);

    /**
     * Keyed by the scheme class a protocol reports and filled in the static block at the end, so
     * read and write depend on that block having run.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();

    /**
     * Unmodifiable per-field metadata, registered with FieldMetaData so generic Thrift code can
     * look up this struct's fields.
     */
    public static final Map<PublicUserInfo._Fields, FieldMetaData> metaDataMap;

    /**
     * Null means unset; isSetStrUserName and validate both test only for null.
     */
    public String strUserName;
    public String strUserInfo;

    private static class PublicUserInfoStandardSchemeFactory implements SchemeFactory {
        private PublicUserInfoStandardSchemeFactory() {
        }

        public PublicUserInfo.PublicUserInfoStandardScheme getScheme() {
            return new PublicUserInfo.PublicUserInfoStandardScheme();
        }
    }

    private static class PublicUserInfoStandardScheme extends StandardScheme<PublicUserInfo> {
        private PublicUserInfoStandardScheme() {
        }

        /**
         * Reads field headers until a STOP (type 0) and dispatches on field id. A known id with
         * the wrong wire type, or an unknown id, is skipped, so a peer sending extra fields still
         * decodes. Fields are assigned directly, overwriting prior values, and validate at the end
         * throws if either string never arrived.
         */
        public void read(TProtocol iprot, PublicUserInfo struct) throws TException {
            iprot.readStructBegin();

            while(true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }

                switch(schemeField.id) {
                    case 1:
                        if (schemeField.type == 11) {
                            struct.strUserName = iprot.readString();
                            // Passing true is a no-op because presence is tracked by nullness; the
                            // readString assignment above already marks the field set.
                            struct.setStrUserNameIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 11) {
                            struct.strUserInfo = iprot.readString();
                            struct.setStrUserInfoIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
        }

        /**
         * Because validate runs first, a struct that reaches the null checks below has both fields
         * set, so both fields are written whenever this method returns normally.
         */
        public void write(TProtocol oprot, PublicUserInfo struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(PublicUserInfo.STRUCT_DESC);
            if (struct.strUserName != null) {
                oprot.writeFieldBegin(PublicUserInfo.STR_USER_NAME_FIELD_DESC);
                oprot.writeString(struct.strUserName);
                oprot.writeFieldEnd();
            }

            if (struct.strUserInfo != null) {
                oprot.writeFieldBegin(PublicUserInfo.STR_USER_INFO_FIELD_DESC);
                oprot.writeString(struct.strUserInfo);
                oprot.writeFieldEnd();
            }

            // The STOP marker is what ends the field loop in read.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class PublicUserInfoTupleScheme extends TupleScheme<PublicUserInfo> {
        private PublicUserInfoTupleScheme() {
        }

        /**
         * Writes the two strings in declaration order with no ids, types or STOP marker, so the
         * reader must consume them in exactly this order; adding or reordering fields changes the
         * encoding. validate is not called here.
         */
        public void write(TProtocol prot, PublicUserInfo struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol)prot;
            oprot.writeString(struct.strUserName);
            oprot.writeString(struct.strUserInfo);
        }

        /**
         * Reads back in the same order as write, with no field ids to check, and does not call
         * validate.
         */
        public void read(TProtocol prot, PublicUserInfo struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol)prot;
            struct.strUserName = iprot.readString();
            struct.setStrUserNameIsSet(true);
            struct.strUserInfo = iprot.readString();
            struct.setStrUserInfoIsSet(true);
        }
    }

    private static class PublicUserInfoTupleSchemeFactory implements SchemeFactory {
        private PublicUserInfoTupleSchemeFactory() {
        }

        public PublicUserInfo.PublicUserInfoTupleScheme getScheme() {
            return new PublicUserInfo.PublicUserInfoTupleScheme();
        }
    }

    /**
     * Maps each field to its wire id and its name; used by the generic accessors and as the key of
     * metaDataMap.
     */
    public enum _Fields implements TFieldIdEnum {
        STR_USER_NAME((short)1, "strUserName"),
        STR_USER_INFO((short)2, "strUserInfo");

        private static final Map<String, _Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        /**
         * Returns null for an unknown id such as 3 rather than throwing; findByThriftIdOrThrow
         * wraps this for callers that need a field.
         */
        public static PublicUserInfo._Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1:
                    return STR_USER_NAME;
                case 2:
                    return STR_USER_INFO;
                default:
                    return null;
            }
        }

        public static PublicUserInfo._Fields findByThriftIdOrThrow(int fieldId) {
            PublicUserInfo._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * Looks up the name-to-field map built in the static block below; an unknown name yields
         * null.
         */
        public static PublicUserInfo._Fields findByName(String name) {
            return (PublicUserInfo._Fields)byName.get(name);
        }

        static {
            for(PublicUserInfo._Fields field:EnumSet.allOf(PublicUserInfo._Fields.class)) {
                byName.put(field.getFieldName(), field);
            }

        }
    }

    public PublicUserInfo() {
    }

    /**
     * Stores the arguments as given; a null argument leaves that field unset and later makes
     * validate fail.
     */
    public PublicUserInfo(String strUserName, String strUserInfo) {
        this();
        this.strUserName = strUserName;
        this.strUserInfo = strUserInfo;
    }

    /**
     * Copies only set fields; since they are immutable Strings, sharing the references is enough
     * for deepCopy.
     */
    public PublicUserInfo(PublicUserInfo other) {
        if (other.isSetStrUserName()) {
            this.strUserName = other.strUserName;
        }

        if (other.isSetStrUserInfo()) {
            this.strUserInfo = other.strUserInfo;
        }

    }

    public PublicUserInfo deepCopy() {
        return new PublicUserInfo(this);
    }

    public void clear() {
        this.strUserName = null;
        this.strUserInfo = null;
    }

    public String getStrUserName() {
        return this.strUserName;
    }

    public PublicUserInfo setStrUserName(String strUserName) {
        this.strUserName = strUserName;
        return this;
    }

    public void unsetStrUserName() {
        this.strUserName = null;
    }

    public boolean isSetStrUserName() {
        return this.strUserName != null;
    }

    /**
     * Only false has an effect, clearing the field; true cannot mark a null field as set.
     */
    public void setStrUserNameIsSet(boolean value) {
        if (!value) {
            this.strUserName = null;
        }

    }

    public String getStrUserInfo() {
        return this.strUserInfo;
    }

    public PublicUserInfo setStrUserInfo(String strUserInfo) {
        this.strUserInfo = strUserInfo;
        return this;
    }

    public void unsetStrUserInfo() {
        this.strUserInfo = null;
    }

    public boolean isSetStrUserInfo() {
        return this.strUserInfo != null;
    }

    public void setStrUserInfoIsSet(boolean value) {
        if (!value) {
            this.strUserInfo = null;
        }

    }

    /**
     * A null value unsets the field, while a non-null value is cast to String, so a value of
     * another type throws ClassCastException.
     */
    public void setFieldValue(PublicUserInfo._Fields field, Object value) {
        switch(field) {
            case STR_USER_NAME:
                if (value == null) {
                    this.unsetStrUserName();
                } else {
                    this.setStrUserName((String)value);
                }
                break;
            case STR_USER_INFO:
                if (value == null) {
                    this.unsetStrUserInfo();
                } else {
                    this.setStrUserInfo((String)value);
                }
        }

    }

    /**
     * Returns null for an unset field rather than throwing.
     */
    public Object getFieldValue(PublicUserInfo._Fields field) {
        switch(field) {
            case STR_USER_NAME:
                return this.getStrUserName();
            case STR_USER_INFO:
                return this.getStrUserInfo();
            default:
                throw new IllegalStateException();
        }
    }

    public boolean isSet(PublicUserInfo._Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
                case STR_USER_NAME:
                    return this.isSetStrUserName();
                case STR_USER_INFO:
                    return this.isSetStrUserInfo();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public boolean equals(Object that) {
        return that != null && that instanceof PublicUserInfo?this.equals((PublicUserInfo)that):false;
    }

    /**
     * Two fields match when both are unset, or when both are set and equal by String.equals; one
     * set and one unset is unequal. For example ("a", null) equals ("a", null) but not ("a", "b").
     */
    public boolean equals(PublicUserInfo that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_strUserName = this.isSetStrUserName();
            boolean that_present_strUserName = that.isSetStrUserName();
            if (this_present_strUserName || that_present_strUserName) {
                if (!this_present_strUserName || !that_present_strUserName) {
                    return false;
                }

                if (!this.strUserName.equals(that.strUserName)) {
                    return false;
                }
            }

            boolean this_present_strUserInfo = this.isSetStrUserInfo();
            // Holds 1 or 0 for the other side's presence; the checks below treat it like a
            // boolean.
            int that_present_strUserInfo = that.isSetStrUserInfo()?1:0;
            if (!this_present_strUserInfo && that_present_strUserInfo == 0) {
                return true;
            } else {
                return this_present_strUserInfo && that_present_strUserInfo != 0?this.strUserInfo.equals(that.strUserInfo):false;
            }
        }
    }

    /**
     * Returns the same constant for every instance, which keeps it consistent with equals.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by class name if the classes differ, then field by field. Presence is compared first,
     * and an unset field sorts before a set one because false compares below true; then the values
     * are compared. For example (null, "x") sorts before ("a", "x"), and ("a", "x") sorts before
     * ("b", "a") because the name decides before info is looked at.
     */
    public int compareTo(PublicUserInfo other) {
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            lastComparison = Boolean.valueOf(this.isSetStrUserName()).compareTo(Boolean.valueOf(other.isSetStrUserName()));
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetStrUserName()) {
                    lastComparison = TBaseHelper.compareTo(this.strUserName, other.strUserName);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetStrUserInfo()).compareTo(Boolean.valueOf(other.isSetStrUserInfo()));
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetStrUserInfo()) {
                        lastComparison = TBaseHelper.compareTo(this.strUserInfo, other.strUserInfo);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    public PublicUserInfo._Fields fieldForId(int fieldId) {
        return PublicUserInfo._Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // Picks the factory registered for the protocol's scheme class and creates a fresh scheme
        // object on each call.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Prints both fields in fixed order, writing null for an unset one, e.g.
     * PublicUserInfo(strUserName:a, strUserInfo:null).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("PublicUserInfo(");
        boolean first = false;
        sb.append("strUserName:");
        if (this.strUserName == null) {
            sb.append("null");
        } else {
            sb.append(this.strUserName);
        }

        if (!first) {
            sb.append(", ");
        }

        sb.append("strUserInfo:");
        if (this.strUserInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.strUserInfo);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks strUserName first, so when both are null only the strUserName error is reported; the
     * message includes the toString output.
     */
    public void validate() throws TException {
        if (this.strUserName == null) {
            throw new TProtocolException("Required field 'strUserName' was not present! Struct: " + this.toString());
        } else if (this.strUserInfo == null) {
            throw new TProtocolException("Required field 'strUserInfo' was not present! Struct: " + this.toString());
        }
    }

    /**
     * Java serialization writes the struct as compact-protocol Thrift data, which uses the
     * standard tagged scheme. So validate runs, and a null field fails serialization with an
     * IOException wrapping the TException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Reads through the same compact encoding as writeObject; a stream missing either field fails
     * validation and surfaces as an IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    static {
        // Registers both scheme factories before building the metadata; read and write find them
        // here.
        schemes.put(StandardScheme.class, new PublicUserInfoStandardSchemeFactory());
        schemes.put(TupleScheme.class, new PublicUserInfoTupleSchemeFactory());
        Map<PublicUserInfo._Fields, FieldMetaData> tmpMap = new EnumMap(PublicUserInfo._Fields.class);
        // Requirement type 1 marks the field as required, and 11 is the string type, matching the
        // field descriptors above.
        tmpMap.put(PublicUserInfo._Fields.STR_USER_NAME, new FieldMetaData("strUserName", (byte)1, new FieldValueMetaData((byte)11)));
        tmpMap.put(PublicUserInfo._Fields.STR_USER_INFO, new FieldMetaData("strUserInfo", (byte)1, new FieldValueMetaData((byte)11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(PublicUserInfo.class, metaDataMap);
    }
}
