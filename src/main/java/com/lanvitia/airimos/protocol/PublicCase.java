/*
 * Holds one record of six required fields and converts it to and from Thrift protocols: four
 * strings, a GpsInfo struct and a list of strings. Callers fill it through the constructors,
 * chained setters or setFieldValue, and a field counts as set exactly when it is non-null. read
 * and write look up the protocol's scheme class in a static map and pass the work to one of two
 * nested schemes. The standard scheme writes tagged fields ended by a stop marker; the tuple
 * scheme writes the fields in fixed order with no tags. The standard scheme calls validate after
 * reading and before writing, so a record missing any field fails there. Java serialization goes
 * through the same path, encoding the struct with the compact protocol.
 */
package com.lanvitia.airimos.protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class PublicCase implements TBase<PublicCase, PublicCase._Fields>, java.io.Serializable, Cloneable {
    /** The Constant STRUCT_DESC. */
    private static final TStruct STRUCT_DESC = new TStruct("PublicCase");

    /** The Constant STR_POS_FIELD_DESC. */
    private static final TField STR_POS_FIELD_DESC = new TField("strPos",
            TType.STRING, (short) 1);

    /** The Constant STR_CASE_DES_FIELD_DESC. */
    private static final TField STR_CASE_DES_FIELD_DESC = new TField(
            "strCaseDes", TType.STRING, (short) 2);

    /** The Constant STR_CASE_OCCURE_TIME_FIELD_DESC. */
    private static final TField STR_CASE_OCCURE_TIME_FIELD_DESC = new TField(
            "strCaseOccureTime", TType.STRING, (short) 3);

    /** The Constant STR_CASE_DETECT_TIME_FIELD_DESC. */
    private static final TField STR_CASE_DETECT_TIME_FIELD_DESC = new TField(
            "strCaseDetectTime", TType.STRING, (short) 4);

    /** The Constant O_GPS_INFO_FIELD_DESC. */
    private static final TField O_GPS_INFO_FIELD_DESC = new TField("oGpsInfo",
            TType.STRUCT, (short) 5);

    /** The Constant O_IMAGES_FIELD_DESC. */
    private static final TField O_IMAGES_FIELD_DESC = new TField("oImages",
            TType.LIST, (short) 6);

    /**
     * Maps the scheme class a protocol reports from getScheme to the factory that builds the
     * matching serializer. read and write look up this map by protocol, so only protocols
     * reporting StandardScheme or TupleScheme have an entry.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        // Tagged encoding, selected by protocols such as the binary and compact ones.
        schemes.put(StandardScheme.class, new PublicCaseStandardSchemeFactory());
        // Untagged fixed-order encoding, selected by TTupleProtocol, whose getScheme returns
        // TupleScheme.
        schemes.put(TupleScheme.class, new PublicCaseTupleSchemeFactory());
    }

    /** 突发事件地点 */
    public String strPos;

    /** 突发事件描述 */
    public String strCaseDes;

    /** 事件发生的时间 */
    public String strCaseOccureTime;

    /** 事件发现的时间 */
    public String strCaseDetectTime;

    /** GPS信息 */
    public GpsInfo oGpsInfo;

    /** 图片信息 */
    public List<String> oImages;

    /**
     * The Enum _Fields.
     */
    public enum _Fields implements TFieldIdEnum {
        /** The str pos. */
        STR_POS((short) 1, "strPos"),
        /** The str case des. */
        STR_CASE_DES((short) 2, "strCaseDes"),
        /** The str case occure time. */
        STR_CASE_OCCURE_TIME((short) 3, "strCaseOccureTime"),
        /** The str case detect time. */
        STR_CASE_DETECT_TIME((short) 4, "strCaseDetectTime"),
        /** The o gps info. */
        O_GPS_INFO((short) 5, "oGpsInfo"),
        /** The o images. */
        O_IMAGES((short) 6, "oImages");

        /**
         * Index from wire name to constant, filled once in the static block below. Lookups use the
         * wire names such as strPos, not the constant names, and are case-sensitive.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            // Runs when the enum class initializes, after every constant exists, so every constant
            // is indexed.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find by thrift id.
         *
         * @param fieldId the field id
         * @return the _ fields
         */
        public static _Fields findByThriftId(int fieldId) {
            // Maps a wire id to its constant. Any id outside 1 to 6 returns null instead of
            // throwing; callers that must not see null use findByThriftIdOrThrow.
            switch (fieldId) {
            case 1: // STR_POS
                return STR_POS;
            case 2: // STR_CASE_DES
                return STR_CASE_DES;
            case 3: // STR_CASE_OCCURE_TIME
                return STR_CASE_OCCURE_TIME;
            case 4: // STR_CASE_DETECT_TIME
                return STR_CASE_DETECT_TIME;
            case 5: // O_GPS_INFO
                return O_GPS_INFO;
            case 6: // O_IMAGES
                return O_IMAGES;
            default:
                return null;
            }
        }

        /**
         * Find by thrift id or throw.
         *
         * @param fieldId the field id
         * @return the _ fields
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            // Example: fieldId 7 finds no constant, so this throws IllegalArgumentException with
            // the message Field 7 doesn't exist!
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find by name.
         *
         * @param name the name
         * @return the _ fields
         */
        public static _Fields findByName(String name) {
            // Returns null for an unknown name; HashMap also accepts a lookup with a null key and
            // returns null.
            return byName.get(name);
        }

        /**
         * Wire id written in field headers; it must match the TField descriptors of the enclosing
         * class.
         */
        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        /*
         * (non-Javadoc)
         *
         * @see org.apache.thrift.TFieldIdEnum#getThriftFieldId()
         */
        public short getThriftFieldId() {
            return _thriftId;
        }

        /*
         * (non-Javadoc)
         *
         * @see org.apache.thrift.TFieldIdEnum#getFieldName()
         */
        public String getFieldName() {
            return _fieldName;
        }
    }

    /** The Constant metaDataMap. */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // An EnumMap keeps entries in the declaration order of _Fields; the result is then wrapped
        // read-only so the public map cannot be changed.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // All six fields are declared REQUIRED, which validate enforces by rejecting any null
        // member.
        tmpMap.put(_Fields.STR_POS,
                new FieldMetaData("strPos", TFieldRequirementType.REQUIRED,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.STR_CASE_DES,
                new FieldMetaData("strCaseDes", TFieldRequirementType.REQUIRED,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.STR_CASE_OCCURE_TIME, new FieldMetaData(
                "strCaseOccureTime", TFieldRequirementType.REQUIRED,
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.STR_CASE_DETECT_TIME, new FieldMetaData(
                "strCaseDetectTime", TFieldRequirementType.REQUIRED,
                new FieldValueMetaData(TType.STRING)));
        // StructMetaData points at GpsInfo.class so metadata consumers can descend into the nested
        // struct's own fields.
        tmpMap.put(_Fields.O_GPS_INFO,
                new FieldMetaData("oGpsInfo", TFieldRequirementType.REQUIRED,
                        new StructMetaData(TType.STRUCT, GpsInfo.class)));
        // List metadata records the element type STRING, describing the nested values as well as
        // the container.
        tmpMap.put(_Fields.O_IMAGES,
                new FieldMetaData("oImages", TFieldRequirementType.REQUIRED,
                        new ListMetaData(TType.LIST,
                                new FieldValueMetaData(TType.STRING))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global metadata registry under PublicCase.class, where
        // FieldMetaData.getStructMetaDataMap can find it.
        FieldMetaData.addStructMetaDataMap(PublicCase.class, metaDataMap);
    }

    /**
     * Instantiates a new public case.
     */
    public PublicCase() {
    }

    /**
     * Instantiates a new public case.
     *
     * @param strPos             the str pos
     * @param strCaseDes         the str case des
     * @param strCaseOccureTime  the str case occure time
     * @param strCaseDetectTime  the str case detect time
     * @param oGpsInfo           the o gps info
     * @param oImages            the o images
     */
    public PublicCase(String strPos, String strCaseDes, String strCaseOccureTime, String strCaseDetectTime,
                      GpsInfo oGpsInfo, List<String> oImages
    ) {
        // Arguments are stored by reference, so the caller's list and GpsInfo object are shared
        // with this instance. A null argument simply leaves that field unset.
        this();
        this.strPos = strPos;
        this.strCaseDes = strCaseDes;
        this.strCaseOccureTime = strCaseOccureTime;
        this.strCaseDetectTime = strCaseDetectTime;
        this.oGpsInfo = oGpsInfo;
        this.oImages = oImages;
    }

    /**
     * Instantiates a new public case.
     *
     * @param other the other
     */
    public PublicCase(PublicCase other) {
        // Strings are immutable, so sharing their references is enough. Only set fields are
        // copied; unset ones stay null.
        if (other.isSetStrPos()) {
            this.strPos = other.strPos;
        }
        if (other.isSetStrCaseDes()) {
            this.strCaseDes = other.strCaseDes;
        }
        if (other.isSetStrCaseOccureTime()) {
            this.strCaseOccureTime = other.strCaseOccureTime;
        }
        if (other.isSetStrCaseDetectTime()) {
            this.strCaseDetectTime = other.strCaseDetectTime;
        }
        if (other.isSetOGpsInfo()) {
            // A new GpsInfo object is built from the source's, so the two cases do not hold the
            // same GpsInfo instance.
            this.oGpsInfo = new GpsInfo(other.oGpsInfo);
        }
        if (other.isSetOImages()) {
            // The list is rebuilt element by element into a fresh ArrayList, so adding to or
            // removing from either list afterwards does not affect the other. The string elements,
            // including any null ones, are shared.
            List<String> __this__oImages = new ArrayList<String>();
            for (String other_element : other.oImages) {
                __this__oImages.add(other_element);
            }
            this.oImages = __this__oImages;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.thrift.TBase#deepCopy()
     */
    public PublicCase deepCopy() {
        // Same as the copy constructor; see there for which parts are shared and which are
        // rebuilt.
        return new PublicCase(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.thrift.TBase#clear()
     */
    @Override
    public void clear() {
        // Resets every field to null. Afterwards every isSet method returns false, and validate
        // throws until the fields are assigned again.
        this.strPos = null;
        this.strCaseDes = null;
        this.strCaseOccureTime = null;
        this.strCaseDetectTime = null;
        this.oGpsInfo = null;
        this.oImages = null;
    }

    /**
     * Gets the str pos.
     *
     * @return the str pos
     */
    public String getStrPos() {
        return this.strPos;
    }

    /**
     * Sets the str pos.
     *
     * @param strPos the str pos
     * @return the public case
     */
    public PublicCase setStrPos(String strPos) {
        // Returns this so setters can be chained. Passing null here has the same effect as
        // unsetStrPos.
        this.strPos = strPos;
        return this;
    }

    /**
     * Unset str pos.
     */
    public void unsetStrPos() {
        this.strPos = null;
    }

    /** Returns true if field strPos is set (has been assigned a value) and false otherwise */
    public boolean isSetStrPos() {
        // Set state is derived only from nullness; no separate flag exists for any field.
        return this.strPos != null;
    }

    /**
     * Sets the str pos is set.
     *
     * @param value the new str pos is set
     */
    public void setStrPosIsSet(boolean value) {
        // Only false has an effect: it clears the field. Passing true changes nothing, because
        // being set just means being non-null; the readers call it with true right after assigning
        // the value.
        if (!value) {
            this.strPos = null;
        }
    }

    /**
     * Gets the str case des.
     *
     * @return the str case des
     */
    public String getStrCaseDes() {
        return this.strCaseDes;
    }

    /**
     * Sets the str case des.
     *
     * @param strCaseDes the str case des
     * @return the public case
     */
    public PublicCase setStrCaseDes(String strCaseDes) {
        this.strCaseDes = strCaseDes;
        return this;
    }

    /**
     * Unset str case des.
     */
    public void unsetStrCaseDes() {
        this.strCaseDes = null;
    }

    /** Returns true if field strCaseDes is set (has been assigned a value) and false otherwise */
    public boolean isSetStrCaseDes() {
        return this.strCaseDes != null;
    }

    /**
     * Sets the str case des is set.
     *
     * @param value the new str case des is set
     */
    public void setStrCaseDesIsSet(boolean value) {
        // Same rule as setStrPosIsSet: false clears the field, true leaves it as it is.
        if (!value) {
            this.strCaseDes = null;
        }
    }

    /**
     * Gets the str case occure time.
     *
     * @return the str case occure time
     */
    public String getStrCaseOccureTime() {
        return this.strCaseOccureTime;
    }

    /**
     * Sets the str case occure time.
     *
     * @param strCaseOccureTime the str case occure time
     * @return the public case
     */
    public PublicCase setStrCaseOccureTime(String strCaseOccureTime) {
        this.strCaseOccureTime = strCaseOccureTime;
        return this;
    }

    /**
     * Unset str case occure time.
     */
    public void unsetStrCaseOccureTime() {
        this.strCaseOccureTime = null;
    }

    /** Returns true if field strCaseOccureTime is set (has been assigned a value) and false otherwise */
    public boolean isSetStrCaseOccureTime() {
        return this.strCaseOccureTime != null;
    }

    /**
     * Sets the str case occure time is set.
     *
     * @param value the new str case occure time is set
     */
    public void setStrCaseOccureTimeIsSet(boolean value) {
        if (!value) {
            this.strCaseOccureTime = null;
        }
    }

    /**
     * Gets the str case detect time.
     *
     * @return the str case detect time
     */
    public String getStrCaseDetectTime() {
        return this.strCaseDetectTime;
    }

    /**
     * Sets the str case detect time.
     *
     * @param strCaseDetectTime the str case detect time
     * @return the public case
     */
    public PublicCase setStrCaseDetectTime(String strCaseDetectTime) {
        this.strCaseDetectTime = strCaseDetectTime;
        return this;
    }

    /**
     * Unset str case detect time.
     */
    public void unsetStrCaseDetectTime() {
        this.strCaseDetectTime = null;
    }

    /** Returns true if field strCaseDetectTime is set (has been assigned a value) and false otherwise */
    public boolean isSetStrCaseDetectTime() {
        return this.strCaseDetectTime != null;
    }

    /**
     * Sets the str case detect time is set.
     *
     * @param value the new str case detect time is set
     */
    public void setStrCaseDetectTimeIsSet(boolean value) {
        if (!value) {
            this.strCaseDetectTime = null;
        }
    }

    /**
     * Gets the o gps info.
     *
     * @return the o gps info
     */
    public GpsInfo getOGpsInfo() {
        return this.oGpsInfo;
    }

    /**
     * Sets the o gps info.
     *
     * @param oGpsInfo the o gps info
     * @return the public case
     */
    public PublicCase setOGpsInfo(GpsInfo oGpsInfo) {
        // Stores the given GpsInfo object by reference, so later changes the caller makes to it
        // show up here.
        this.oGpsInfo = oGpsInfo;
        return this;
    }

    /**
     * Unset o gps info.
     */
    public void unsetOGpsInfo() {
        this.oGpsInfo = null;
    }

    /** Returns true if field oGpsInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetOGpsInfo() {
        return this.oGpsInfo != null;
    }

    /**
     * Sets the o gps info is set.
     *
     * @param value the new o gps info is set
     */
    public void setOGpsInfoIsSet(boolean value) {
        if (!value) {
            this.oGpsInfo = null;
        }
    }

    /**
     * Gets the o images size.
     *
     * @return the o images size
     */
    public int getOImagesSize() {
        // Returns 0 both when the list is unset and when it is empty; use isSetOImages to tell
        // these apart.
        return (this.oImages == null) ? 0 : this.oImages.size();
    }

    /**
     * Gets the o images iterator.
     *
     * @return the o images iterator
     */
    public java.util.Iterator<String> getOImagesIterator() {
        // Returns null rather than an empty iterator when the list is unset, so callers must check
        // before iterating.
        return (this.oImages == null) ? null : this.oImages.iterator();
    }

    /**
     * Adds the to o images.
     *
     * @param elem the elem
     */
    public void addToOImages(String elem) {
        // Creates the list lazily on the first add, which also marks the field set. Example: on a
        // fresh instance, one call gives a one-element ArrayList and getOImagesSize returns 1. If
        // a list passed to setOImages does not support add, List.add throws
        // UnsupportedOperationException here.
        if (this.oImages == null) {
            this.oImages = new ArrayList<String>();
        }
        this.oImages.add(elem);
    }

    /**
     * Gets the o images.
     *
     * @return the o images
     */
    public List<String> getOImages() {
        // Returns the live list, not a copy, so changes made through it show up in this struct and
        // in what write sends.
        return this.oImages;
    }

    /**
     * Sets the o images.
     *
     * @param oImages the o images
     * @return the public case
     */
    public PublicCase setOImages(List<String> oImages) {
        // Stores the caller's list by reference; no copy is made.
        this.oImages = oImages;
        return this;
    }

    /**
     * Unset o images.
     */
    public void unsetOImages() {
        this.oImages = null;
    }

    /** Returns true if field oImages is set (has been assigned a value) and false otherwise */
    public boolean isSetOImages() {
        return this.oImages != null;
    }

    /**
     * Sets the o images is set.
     *
     * @param value the new o images is set
     */
    public void setOImagesIsSet(boolean value) {
        if (!value) {
            this.oImages = null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.thrift.TBase#setFieldValue(org.apache.thrift.TFieldIdEnum, java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    public void setFieldValue(_Fields field, Object value) {
        // A null value always unsets the field. A non-null value is cast to the field's type, so a
        // value of the wrong type throws ClassCastException. The list cast is unchecked: a list
        // holding non-String elements is accepted here and fails only when an element is later
        // used as a String, for example during write.
        switch (field) {
        case STR_POS:
            if (value == null) {
                unsetStrPos();
            } else {
                setStrPos((String) value);
            }
            break;

        case STR_CASE_DES:
            if (value == null) {
                unsetStrCaseDes();
            } else {
                setStrCaseDes((String) value);
            }
            break;

        case STR_CASE_OCCURE_TIME:
            if (value == null) {
                unsetStrCaseOccureTime();
            } else {
                setStrCaseOccureTime((String) value);
            }
            break;

        case STR_CASE_DETECT_TIME:
            if (value == null) {
                unsetStrCaseDetectTime();
            } else {
                setStrCaseDetectTime((String) value);
            }
            break;

        case O_GPS_INFO:
            if (value == null) {
                unsetOGpsInfo();
            } else {
                setOGpsInfo((GpsInfo) value);
            }
            break;

        case O_IMAGES:
            if (value == null) {
                unsetOImages();
            } else {
                setOImages((List<String>) value);
            }
            break;

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see org.apache.thrift.TBase#getFieldValue(org.apache.thrift.TFieldIdEnum)
     */
    public Object getFieldValue(_Fields field) {
        // Returns the stored references, so the list and GpsInfo objects come back live. No
        // constant of _Fields reaches the closing throw; a null field makes the switch itself
        // throw NullPointerException.
        switch (field) {
        case STR_POS:
            return getStrPos();

        case STR_CASE_DES:
            return getStrCaseDes();

        case STR_CASE_OCCURE_TIME:
            return getStrCaseOccureTime();

        case STR_CASE_DETECT_TIME:
            return getStrCaseDetectTime();

        case O_GPS_INFO:
            return getOGpsInfo();

        case O_IMAGES:
            return getOImages();

        }
        throw new IllegalStateException();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.TBase#isSet(org.apache.thrift.TFieldIdEnum)
     */
    /* Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // Unlike getFieldValue, a null field is rejected with IllegalArgumentException before the
        // switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case STR_POS:
            return isSetStrPos();
        case STR_CASE_DES:
            return isSetStrCaseDes();
        case STR_CASE_OCCURE_TIME:
            return isSetStrCaseOccureTime();
        case STR_CASE_DETECT_TIME:
            return isSetStrCaseDetectTime();
        case O_GPS_INFO:
            return isSetOGpsInfo();
        case O_IMAGES:
            return isSetOImages();
        }
        throw new IllegalStateException();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object that) {
        // Delegates to the typed overload only for PublicCase instances; any other type is
        // unequal.
        if (that == null) return false;
        if (that instanceof PublicCase) return this.equals((PublicCase) that);
        return false;
    }

    /**
     * Equals.
     *
     * @param that the that
     * @return true, if successful
     */
    public boolean equals(PublicCase that) {
        // Compares field by field in declaration order and stops at the first difference. Two
        // unset values count as equal, one set and one unset as unequal, and two set values are
        // compared with their own equals. The true && prefixes do not change any result.
        if (that == null) return false;

        boolean this_present_strPos = true && this.isSetStrPos();
        boolean that_present_strPos = true && that.isSetStrPos();
        if (this_present_strPos || that_present_strPos) {
            if (!(this_present_strPos && that_present_strPos)) return false;
            if (!this.strPos.equals(that.strPos)) return false;
        }

        boolean this_present_strCaseDes = true && this.isSetStrCaseDes();
        boolean that_present_strCaseDes = true && that.isSetStrCaseDes();
        if (this_present_strCaseDes || that_present_strCaseDes) {
            if (!(this_present_strCaseDes && that_present_strCaseDes)) return false;
            if (!this.strCaseDes.equals(that.strCaseDes)) return false;
        }

        boolean this_present_strCaseOccureTime = true && this.isSetStrCaseOccureTime();
        boolean that_present_strCaseOccureTime = true && that.isSetStrCaseOccureTime();
        if (this_present_strCaseOccureTime || that_present_strCaseOccureTime) {
            if (!(this_present_strCaseOccureTime && that_present_strCaseOccureTime)) return false;
            if (!this.strCaseOccureTime.equals(that.strCaseOccureTime)) return false;
        }

        boolean this_present_strCaseDetectTime = true && this.isSetStrCaseDetectTime();
        boolean that_present_strCaseDetectTime = true && that.isSetStrCaseDetectTime();
        if (this_present_strCaseDetectTime || that_present_strCaseDetectTime) {
            if (!(this_present_strCaseDetectTime && that_present_strCaseDetectTime)) return false;
            if (!this.strCaseDetectTime.equals(that.strCaseDetectTime)) return false;
        }

        boolean this_present_oGpsInfo = true && this.isSetOGpsInfo();
        boolean that_present_oGpsInfo = true && that.isSetOGpsInfo();
        if (this_present_oGpsInfo || that_present_oGpsInfo) {
            if (!(this_present_oGpsInfo && that_present_oGpsInfo)) return false;
            if (!this.oGpsInfo.equals(that.oGpsInfo)) return false;
        }

        boolean this_present_oImages = true && this.isSetOImages();
        boolean that_present_oImages = true && that.isSetOImages();
        if (this_present_oImages || that_present_oImages) {
            if (!(this_present_oImages && that_present_oImages)) return false;
            // List.equals needs the same size and equal elements in the same order, so the same
            // images in a different order make the cases unequal.
            if (!this.oImages.equals(that.oImages)) return false;
        }

        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(PublicCase other) {
        // When the runtime classes differ, as with a subclass, class names decide the order so
        // that ordering still yields a result.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        PublicCase typedOther = (PublicCase) other;

        // Set state is compared before values, and Boolean false sorts before true. Example:
        // this.strPos null and other.strPos set gives false compared with true, which is -1, and
        // that is returned without looking at any later field.
        lastComparison = Boolean.valueOf(isSetStrPos()).compareTo(typedOther.isSetStrPos());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when this side is set; the check just above has already made
        // both sides' set states equal.
        if (isSetStrPos()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strPos, typedOther.strPos);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStrCaseDes()).compareTo(typedOther.isSetStrCaseDes());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStrCaseDes()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strCaseDes, typedOther.strCaseDes);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStrCaseOccureTime()).compareTo(typedOther.isSetStrCaseOccureTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStrCaseOccureTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strCaseOccureTime, typedOther.strCaseOccureTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetStrCaseDetectTime()).compareTo(typedOther.isSetStrCaseDetectTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStrCaseDetectTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strCaseDetectTime, typedOther.strCaseDetectTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOGpsInfo()).compareTo(typedOther.isSetOGpsInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOGpsInfo()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.oGpsInfo, typedOther.oGpsInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOImages()).compareTo(typedOther.isSetOImages());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOImages()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.oImages, typedOther.oImages);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Reaching this point means every field compared equal, so lastComparison is 0.
        return lastComparison;
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.TBase#fieldForId(int)
     */
    public _Fields fieldForId(int fieldId) {
        // Returns null for an id this struct does not define, just as findByThriftId does.
        return _Fields.findByThriftId(fieldId);
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.TBase#read(org.apache.thrift.protocol.TProtocol)
     */
    public void read(TProtocol iprot) throws TException {
        // Picks the scheme from the protocol's scheme class. A TTupleProtocol therefore reads the
        // fixed-order layout and other protocols read tagged fields, and write makes the same
        // choice so both directions stay in step. A new scheme object is built on every call.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.TBase#write(org.apache.thrift.protocol.TProtocol)
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Produces a form like PublicCase(strPos:a, strCaseDes:b, ..., oImages:[x, y]), with unset
        // fields printed as null. first is set to false before each separator test, so a comma
        // follows every field except the last.
        StringBuilder sb = new StringBuilder("PublicCase(");
        boolean first = true;

        sb.append("strPos:");
        if (this.strPos == null) {
            sb.append("null");
        } else {
            sb.append(this.strPos);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("strCaseDes:");
        if (this.strCaseDes == null) {
            sb.append("null");
        } else {
            sb.append(this.strCaseDes);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("strCaseOccureTime:");
        if (this.strCaseOccureTime == null) {
            sb.append("null");
        } else {
            sb.append(this.strCaseOccureTime);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("strCaseDetectTime:");
        if (this.strCaseDetectTime == null) {
            sb.append("null");
        } else {
            sb.append(this.strCaseDetectTime);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("oGpsInfo:");
        if (this.oGpsInfo == null) {
            sb.append("null");
        } else {
            // Appends the nested struct's own toString output.
            sb.append(this.oGpsInfo);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("oImages:");
        if (this.oImages == null) {
            sb.append("null");
        } else {
            // The list prints in its toString form, bracketed and comma-separated.
            sb.append(this.oImages);
        }
        sb.append(")");
        return sb.toString();
    }

    /* (non-Javadoc)
     * @see org.apache.thrift.TBase#validate()
     */
    public void validate() throws TException {
        // Checks fields in declaration order and throws on the first null one, so the message
        // names only that field. The whole struct's toString is appended to the message.
        if (this.strPos == null) {
            throw new TProtocolException("Required field 'strPos' was not present! Struct: "
                                         + toString());
        }
        if (this.strCaseDes == null) {
            throw new TProtocolException("Required field 'strCaseDes' was not present! Struct: "
                                         + toString());
        }
        if (this.strCaseOccureTime == null) {
            throw new TProtocolException("Required field 'strCaseOccureTime' was not present! Struct: "
                                         + toString());
        }
        if (this.strCaseDetectTime == null) {
            throw new TProtocolException(
                                         "Required field 'strCaseDetectTime' was not present! Struct: " + toString());
        }
        if (this.oGpsInfo == null) {
            throw new TProtocolException("Required field 'oGpsInfo' was not present! Struct: "
                                         + toString());
        }
        if (this.oImages == null) {
            throw new TProtocolException("Required field 'oImages' was not present! Struct: "
                                         + toString());
        }
        // check for sub-struct validity
        if (oGpsInfo != null) {
            // After the checks above, oGpsInfo is always non-null here, so the nested validate
            // always runs and any failure it throws propagates from this call.
            oGpsInfo.validate();
        }
    }

    /**
     * Write object.
     *
     * @param out the out
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        // Java serialization hook: the whole struct is encoded with the compact protocol over the
        // object stream. TException is wrapped in the IOException that the serialization contract
        // allows. The compact protocol selects the standard scheme, so a struct with a missing
        // field fails validate and is not written.
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Read object.
     *
     * @param in the in
     * @throws IOException          Signals that an I/O exception has occurred.
     * @throws ClassNotFoundException the class not found exception
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException,
        ClassNotFoundException {
        try {
            // Reads the fields back into this instance through the standard scheme, which ends
            // with validate. A stream missing a required field therefore fails with an IOException
            // wrapping the TProtocolException.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * The Class PublicCaseStandardSchemeFactory.
     */
    private static class PublicCaseStandardSchemeFactory implements SchemeFactory {

        /*
         * (non-Javadoc)
         *
         * @see org.apache.thrift.scheme.SchemeFactory#getScheme()
         */
        public PublicCaseStandardScheme getScheme() {
            // Returns a new scheme on every call; nothing is cached.
            return new PublicCaseStandardScheme();
        }
    }

    /**
     * The Class PublicCaseStandardScheme.
     */
    private static class PublicCaseStandardScheme extends StandardScheme<PublicCase> {

        /*
         * (non-Javadoc)
         *
         * @see org.apache.thrift.scheme.IScheme#read(org.apache.thrift.protocol.TProtocol,
         * org.apache.thrift.TBase)
         */
        public void read(TProtocol iprot, PublicCase struct) throws TException {
            // Reads field headers until the STOP marker, using each header's id to pick the member
            // and checking its type against the expected one. A mismatched type or an unknown id
            // is skipped, so extra fields are ignored rather than failing the read. A repeated id
            // overwrites the earlier value.
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                case 1: // strPos
                    if (schemeField.type == TType.STRING) {
                        struct.strPos = iprot.readString();
                        // Calling with true has no effect; the assignment above already made the
                        // field set.
                        struct.setStrPosIsSet(true);
                    } else {
                        // Skipping consumes the whole value of the unexpected type, so the next
                        // readFieldBegin starts at a header.
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // strCaseDes
                    if (schemeField.type == TType.STRING) {
                        struct.strCaseDes = iprot.readString();
                        struct.setStrCaseDesIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3: // strCaseOccureTime
                    if (schemeField.type == TType.STRING) {
                        struct.strCaseOccureTime = iprot.readString();
                        struct.setStrCaseOccureTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4: // strCaseDetectTime
                    if (schemeField.type == TType.STRING) {
                        struct.strCaseDetectTime = iprot.readString();
                        struct.setStrCaseDetectTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 5: // oGpsInfo
                    if (schemeField.type == TType.STRUCT) {
                        // A fresh GpsInfo reads its nested struct from the same protocol and
                        // replaces any value read earlier.
                        struct.oGpsInfo = new GpsInfo();
                        struct.oGpsInfo.read(iprot);
                        struct.setOGpsInfoIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 6: // oImages
                    if (schemeField.type == TType.LIST) {
                        {
                            // The list header gives the element count. The ArrayList is presized
                            // to that count, and exactly that many strings are read.
                            TList _list8 = iprot.readListBegin();
                            struct.oImages = new ArrayList<String>(_list8.size);
                            for (int _i9 = 0; _i9 < _list8.size; _i9++) {
                                String _elem10;
                                _elem10 = iprot.readString();
                                struct.oImages.add(_elem10);
                            }
                            iprot.readListEnd();
                        }
                        struct.setOImagesIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    // Unknown ids land here and their whole value is skipped.
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Runs after every field, whether it was read or skipped.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Validation runs only after the whole struct is consumed, so the stream is already
            // past this struct when a missing required field raises TProtocolException.
            struct.validate();
        }

        /*
         * (non-Javadoc)
         *
         * @see org.apache.thrift.scheme.IScheme#write(org.apache.thrift.protocol.TProtocol,
         * org.apache.thrift.TBase)
         */
        public void write(TProtocol oprot, PublicCase struct) throws TException {
            // Validating first means a struct missing any field throws before anything is written.
            // As a result, every null check below finds a non-null value.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.strPos != null) {
                oprot.writeFieldBegin(STR_POS_FIELD_DESC);
                oprot.writeString(struct.strPos);
                oprot.writeFieldEnd();
            }
            if (struct.strCaseDes != null) {
                oprot.writeFieldBegin(STR_CASE_DES_FIELD_DESC);
                oprot.writeString(struct.strCaseDes);
                oprot.writeFieldEnd();
            }
            if (struct.strCaseOccureTime != null) {
                oprot.writeFieldBegin(STR_CASE_OCCURE_TIME_FIELD_DESC);
                oprot.writeString(struct.strCaseOccureTime);
                oprot.writeFieldEnd();
            }
            if (struct.strCaseDetectTime != null) {
                oprot.writeFieldBegin(STR_CASE_DETECT_TIME_FIELD_DESC);
                oprot.writeString(struct.strCaseDetectTime);
                oprot.writeFieldEnd();
            }
            if (struct.oGpsInfo != null) {
                oprot.writeFieldBegin(O_GPS_INFO_FIELD_DESC);
                struct.oGpsInfo.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.oImages != null) {
                oprot.writeFieldBegin(O_IMAGES_FIELD_DESC);
                {
                    // The header carries the element type STRING and the count, matching what the
                    // reader expects. Example: two images write a header of size 2 followed by two
                    // strings.
                    oprot.writeListBegin(new TList(TType.STRING, struct.oImages.size()));
                    for (String _iter11 : struct.oImages) {
                        oprot.writeString(_iter11);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
            // The stop marker ends the field sequence that the reader's loop waits for.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * The Class PublicCaseTupleSchemeFactory.
     */
    private static class PublicCaseTupleSchemeFactory implements SchemeFactory {

        /*
         * (non-Javadoc)
         *
         * @see org.apache.thrift.scheme.SchemeFactory#getScheme()
         */
        public PublicCaseTupleScheme getScheme() {
            // Built fresh on every call, like the standard factory.
            return new PublicCaseTupleScheme();
        }
    }

    /**
     * The Class PublicCaseTupleScheme.
     */
    private static class PublicCaseTupleScheme extends TupleScheme<PublicCase> {

        /*
         * (non-Javadoc)
         *
         * @see org.apache.thrift.scheme.IScheme#write(org.apache.thrift.protocol.TProtocol,
         * org.apache.thrift.TBase)
         */
        @Override
        public void write(TProtocol prot, PublicCase struct) throws TException {
            // Writes the six fields in fixed declaration order with no ids, types or stop marker,
            // so the reader must use exactly the same order. No null checks or validate call
            // happen here, so every field must already be non-null. The cast requires a
            // TTupleProtocol, which is the protocol that selects this scheme.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeString(struct.strPos);
            oprot.writeString(struct.strCaseDes);
            oprot.writeString(struct.strCaseOccureTime);
            oprot.writeString(struct.strCaseDetectTime);
            struct.oGpsInfo.write(oprot);
            {
                // Only the element count is written, as an I32 with no element type. Example:
                // images [a, b] write 2, then a, then b.
                oprot.writeI32(struct.oImages.size());
                for (String _iter12 : struct.oImages) {
                    oprot.writeString(_iter12);
                }
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see org.apache.thrift.scheme.IScheme#read(org.apache.thrift.protocol.TProtocol,
         * org.apache.thrift.TBase)
         */
        @Override
        public void read(TProtocol prot, PublicCase struct) throws TException {
            // Mirrors write step for step, because reading in any other order would assign values
            // to the wrong fields. Unlike the standard reader, it does not call validate.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.strPos = iprot.readString();
            struct.setStrPosIsSet(true);
            struct.strCaseDes = iprot.readString();
            struct.setStrCaseDesIsSet(true);
            struct.strCaseOccureTime = iprot.readString();
            struct.setStrCaseOccureTimeIsSet(true);
            struct.strCaseDetectTime = iprot.readString();
            struct.setStrCaseDetectTimeIsSet(true);
            struct.oGpsInfo = new GpsInfo();
            struct.oGpsInfo.read(iprot);
            struct.setOGpsInfoIsSet(true);
            {
                // Builds a TList from the I32 count with the element type taken as STRING, since
                // the tuple layout records no type. The list is presized and filled with that many
                // strings.
                TList _list13 = new TList(TType.STRING, iprot.readI32());
                struct.oImages = new ArrayList<String>(_list13.size);
                for (int _i14 = 0; _i14 < _list13.size; _i14++) {
                    String _elem15;
                    _elem15 = iprot.readString();
                    struct.oImages.add(_elem15);
                }
            }
            // Once all six assignments above succeed, every field of the struct is set.
            struct.setOImagesIsSet(true);
        }
    }

}
