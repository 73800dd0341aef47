/*
 * Holds one push message of ten values (integer type, alarm type and alarm level codes plus seven
 * strings) and moves it to and from Thrift protocols. Callers fill it through the full constructor
 * or the chained setters, then call write, which picks a scheme by the protocol's scheme class:
 * the standard scheme validates and writes tagged fields, and the tuple scheme writes all ten
 * values in a fixed order with no tags. Reading reverses this, and the standard read rejects data
 * that lacks any of the ten. Presence of the three ints lives in one shared bitfield, while a
 * string counts as present when it is non-null. Java serialization reuses the same read and write
 * over the compact protocol.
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

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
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

/**
 * Acts as the struct itself: public fields carry the values, setters and isset methods track
 * presence, and the nested scheme classes do the wire encoding. The raw-type suppression covers
 * the IScheme and SchemeFactory lookups in the scheme map.
 */
@SuppressWarnings("rawtypes")
public class PushMessageInfo implements TBase<PushMessageInfo, PushMessageInfo._Fields>, Serializable, Cloneable {
    /**
     * Struct header passed to writeStructBegin by the standard write.
     */
    private static final TStruct STRUCT_DESC = new TStruct("PushMessageInfo");

    /**
     * Each descriptor holds the wire name, the wire type code and the field id. The type byte
     * matches the TType constant that the standard read checks for the same id, and the ids match
     * the _Fields constants. A reader whose ids differ falls into the default branch and skips the
     * field, so the field ends up missing and the required-field check fails.
     */
    private static final TField TYPE_FIELD_DESC = new TField("type", (byte)8, (short)1);
    private static final TField ALARM_EVENT_CODE_FIELD_DESC = new TField("alarmEventCode", (byte)11, (short)2);
    private static final TField ALARM_SRC_CODE_FIELD_DESC = new TField("alarmSrcCode", (byte)11, (short)3);
    private static final TField ALARM_SRC_NAME_FIELD_DESC = new TField("alarmSrcName", (byte)11, (short)4);
    private static final TField ACTIVE_NAME_FIELD_DESC = new TField("activeName", (byte)11, (short)5);
    private static final TField ALARM_TYPE_FIELD_DESC = new TField("alarmType", (byte)8, (short)6);
    private static final TField ALARM_LEVEL_FIELD_DESC = new TField("alarmLevel", (byte)8, (short)7);
    private static final TField ALARM_TIME_FIELD_DESC = new TField("alarmTime", (byte)11, (short)8);
    private static final TField ALARM_DESCRIPTION_FIELD_DESC = new TField("alarmDescription", (byte)11, (short)9);
    private static final TField PLAY_CAMERA_CODE_FIELD_DESC = new TField("playCameraCode", (byte)11, (short)10);

    /**
     * Maps a scheme class to the factory for it, and read and write look up entries by
     * protocol.getScheme(). A protocol that reports any other scheme class gets null from the map,
     * so the chained getScheme call throws NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
    static {
        // Each factory builds a new scheme object on every call, so each read or write allocates
        // its own scheme.
        schemes.put(StandardScheme.class, new PushMessageInfoStandardSchemeFactory());
        schemes.put(TupleScheme.class, new PushMessageInfoTupleSchemeFactory());
    }

    /**
     * The int fields cannot hold null, so their presence is kept in __isset_bitfield. Assigning
     * one of them directly, for example info.type = 3, leaves isSetType false unless
     * setTypeIsSet(true) is also called. The string fields are present exactly when they are
     * non-null.
     */
    public int type; // required
    public String alarmEventCode; // required
    public String alarmSrcCode; // required
    public String alarmSrcName; // required
    public String activeName; // required
    public int alarmType; // required
    public int alarmLevel; // required
    public String alarmTime; // required
    public String alarmDescription; // required
    public String playCameraCode; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        /**
         * Each constant pairs a wire id with its field name, and ids 1 to 10 must stay in step
         * with the findByThriftId switch, the *_FIELD_DESC ids and the read switch cases.
         */
        TYPE((short)1, "type"),
        ALARM_EVENT_CODE((short)2, "alarmEventCode"),
        ALARM_SRC_CODE((short)3, "alarmSrcCode"),
        ALARM_SRC_NAME((short)4, "alarmSrcName"),
        ACTIVE_NAME((short)5, "activeName"),
        ALARM_TYPE((short)6, "alarmType"),
        ALARM_LEVEL((short)7, "alarmLevel"),
        ALARM_TIME((short)8, "alarmTime"),
        ALARM_DESCRIPTION((short)9, "alarmDescription"),
        PLAY_CAMERA_CODE((short)10, "playCameraCode");

        /**
         * Filled once from every constant's field name. Lookups are exact and case-sensitive, so
         * "alarmType" finds ALARM_TYPE and "alarmtype" gets null.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Any id outside 1 to 10, for example 0 or 11, falls to default and yields null.
            // fieldForId passes that null on to its caller.
            switch(fieldId) {
            case 1: // TYPE
                return TYPE;
            case 2: // ALARM_EVENT_CODE
                return ALARM_EVENT_CODE;
            case 3: // ALARM_SRC_CODE
                return ALARM_SRC_CODE;
            case 4: // ALARM_SRC_NAME
                return ALARM_SRC_NAME;
            case 5: // ACTIVE_NAME
                return ACTIVE_NAME;
            case 6: // ALARM_TYPE
                return ALARM_TYPE;
            case 7: // ALARM_LEVEL
                return ALARM_LEVEL;
            case 8: // ALARM_TIME
                return ALARM_TIME;
            case 9: // ALARM_DESCRIPTION
                return ALARM_DESCRIPTION;
            case 10: // PLAY_CAMERA_CODE
                return PLAY_CAMERA_CODE;
            default:
                return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            // For example, fieldId 11 gives null from findByThriftId, so this throws
            // IllegalArgumentException with the message "Field 11 doesn't exist!".
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Kept as a short because Thrift field ids are 16-bit.
         */
        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    // isset id assignments
    private static final int __TYPE_ISSET_ID = 0;
    /**
     * Bit positions in __isset_bitfield: type uses bit 0, alarmType bit 1 and alarmLevel bit 2. A
     * byte leaves room for eight flags.
     */
    private static final int __ALARMTYPE_ISSET_ID = 1;
    private static final int __ALARMLEVEL_ISSET_ID = 2;
    /**
     * After the full constructor all three bits are set, so the value is 7 (binary 111). If only
     * setAlarmLevel is called on a new instance, the value is 4 (binary 100). It starts at 0, so a
     * new instance reports all three ints as unset.
     */
    private byte __isset_bitfield = 0;
    /**
     * Lists, for each field, its name, its REQUIRED status and its wire value type. Every one of
     * the ten entries is REQUIRED.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // An EnumMap keeps its entries in the declaration order of _Fields, which is id order.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.TYPE, new FieldMetaData("type", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.ALARM_EVENT_CODE, new FieldMetaData("alarmEventCode", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ALARM_SRC_CODE, new FieldMetaData("alarmSrcCode", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ALARM_SRC_NAME, new FieldMetaData("alarmSrcName", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ACTIVE_NAME, new FieldMetaData("activeName", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ALARM_TYPE, new FieldMetaData("alarmType", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.ALARM_LEVEL, new FieldMetaData("alarmLevel", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.ALARM_TIME, new FieldMetaData("alarmTime", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ALARM_DESCRIPTION, new FieldMetaData("alarmDescription", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.PLAY_CAMERA_CODE, new FieldMetaData("playCameraCode", TFieldRequirementType.REQUIRED, 
                new FieldValueMetaData(TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map under this class so library code can look up the field metadata by
        // class.
        FieldMetaData.addStructMetaDataMap(PushMessageInfo.class, metaDataMap);
    }

    /**
     * Leaves every string null, every int at 0 and every int flag clear. validate, and therefore
     * the standard write, throws on such an instance until all seven strings are set.
     */
    public PushMessageInfo() {
    }

    /**
     * Marks all three int flags as set. The strings are stored as given, so passing null for one
     * of them leaves that field unset and makes validate fail later.
     */
    public PushMessageInfo(
      int type,
      String alarmEventCode,
      String alarmSrcCode,
      String alarmSrcName,
      String activeName,
      int alarmType,
      int alarmLevel,
      String alarmTime,
      String alarmDescription,
      String playCameraCode)
    {
        this();
        this.type = type;
        setTypeIsSet(true);
        this.alarmEventCode = alarmEventCode;
        this.alarmSrcCode = alarmSrcCode;
        this.alarmSrcName = alarmSrcName;
        this.activeName = activeName;
        this.alarmType = alarmType;
        setAlarmTypeIsSet(true);
        this.alarmLevel = alarmLevel;
        setAlarmLevelIsSet(true);
        this.alarmTime = alarmTime;
        this.alarmDescription = alarmDescription;
        this.playCameraCode = playCameraCode;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public PushMessageInfo(PushMessageInfo other) {
        // The bitfield is copied first so the int flags match the source. The ints are copied
        // whether or not they are set. Strings are copied only when non-null, otherwise they stay
        // null. Sharing the String reference is enough because String is immutable.
        __isset_bitfield = other.__isset_bitfield;
        this.type = other.type;
        if (other.isSetAlarmEventCode()) {
            this.alarmEventCode = other.alarmEventCode;
        }
        if (other.isSetAlarmSrcCode()) {
            this.alarmSrcCode = other.alarmSrcCode;
        }
        if (other.isSetAlarmSrcName()) {
            this.alarmSrcName = other.alarmSrcName;
        }
        if (other.isSetActiveName()) {
            this.activeName = other.activeName;
        }
        this.alarmType = other.alarmType;
        this.alarmLevel = other.alarmLevel;
        if (other.isSetAlarmTime()) {
            this.alarmTime = other.alarmTime;
        }
        if (other.isSetAlarmDescription()) {
            this.alarmDescription = other.alarmDescription;
        }
        if (other.isSetPlayCameraCode()) {
            this.playCameraCode = other.playCameraCode;
        }
    }

    /**
     * Returns a new instance built by the copy constructor, so it matches this one field for
     * field.
     */
    public PushMessageInfo deepCopy() {
        return new PushMessageInfo(this);
    }

    /**
     * Brings the instance back to the state the no-arg constructor leaves: flags clear, ints 0,
     * strings null.
     */
    public void clear() {
        setTypeIsSet(false);
        this.type = 0;
        this.alarmEventCode = null;
        this.alarmSrcCode = null;
        this.alarmSrcName = null;
        this.activeName = null;
        setAlarmTypeIsSet(false);
        this.alarmType = 0;
        setAlarmLevelIsSet(false);
        this.alarmLevel = 0;
        this.alarmTime = null;
        this.alarmDescription = null;
        this.playCameraCode = null;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns this so calls can chain, for example new
     * PushMessageInfo().setType(1).setAlarmLevel(3), which sets bits 0 and 2 of the bitfield.
     */
    public PushMessageInfo setType(int type) {
        this.type = type;
        setTypeIsSet(true);
        return this;
    }

    /**
     * Clears only the flag, and the stored number is kept. getType still returns the old value.
     * Because equals compares ints by value alone, clearing this flag does not change the result
     * of equals.
     */
    public void unsetType() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TYPE_ISSET_ID);
    }

    /** Returns true if field type is set (has been assigned a value) and false otherwise */
    public boolean isSetType() {
        // Tests bit 0 of the shared bitfield.
        return EncodingUtils.testBit(__isset_bitfield, __TYPE_ISSET_ID);
    }

    public void setTypeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TYPE_ISSET_ID, value);
    }

    public String getAlarmEventCode() {
        return this.alarmEventCode;
    }

    /**
     * Passing null here makes the field count as unset, since presence is judged by null.
     */
    public PushMessageInfo setAlarmEventCode(String alarmEventCode) {
        this.alarmEventCode = alarmEventCode;
        return this;
    }

    public void unsetAlarmEventCode() {
        this.alarmEventCode = null;
    }

    /** Returns true if field alarmEventCode is set (has been assigned a value) and false otherwise */
    public boolean isSetAlarmEventCode() {
        return this.alarmEventCode != null;
    }

    /**
     * Passing true does nothing, because a string's presence comes only from its value. Only false
     * has an effect, and it clears the field to null. The readers call this with true right after
     * assigning, which leaves the value unchanged.
     */
    public void setAlarmEventCodeIsSet(boolean value) {
        if (!value) {
            this.alarmEventCode = null;
        }
    }

    public String getAlarmSrcCode() {
        return this.alarmSrcCode;
    }

    public PushMessageInfo setAlarmSrcCode(String alarmSrcCode) {
        this.alarmSrcCode = alarmSrcCode;
        return this;
    }

    public void unsetAlarmSrcCode() {
        this.alarmSrcCode = null;
    }

    /** Returns true if field alarmSrcCode is set (has been assigned a value) and false otherwise */
    public boolean isSetAlarmSrcCode() {
        return this.alarmSrcCode != null;
    }

    public void setAlarmSrcCodeIsSet(boolean value) {
        if (!value) {
            this.alarmSrcCode = null;
        }
    }

    public String getAlarmSrcName() {
        return this.alarmSrcName;
    }

    public PushMessageInfo setAlarmSrcName(String alarmSrcName) {
        this.alarmSrcName = alarmSrcName;
        return this;
    }

    public void unsetAlarmSrcName() {
        this.alarmSrcName = null;
    }

    /** Returns true if field alarmSrcName is set (has been assigned a value) and false otherwise */
    public boolean isSetAlarmSrcName() {
        return this.alarmSrcName != null;
    }

    public void setAlarmSrcNameIsSet(boolean value) {
        if (!value) {
            this.alarmSrcName = null;
        }
    }

    public String getActiveName() {
        return this.activeName;
    }

    public PushMessageInfo setActiveName(String activeName) {
        this.activeName = activeName;
        return this;
    }

    public void unsetActiveName() {
        this.activeName = null;
    }

    /** Returns true if field activeName is set (has been assigned a value) and false otherwise */
    public boolean isSetActiveName() {
        return this.activeName != null;
    }

    public void setActiveNameIsSet(boolean value) {
        if (!value) {
            this.activeName = null;
        }
    }

    public int getAlarmType() {
        return this.alarmType;
    }

    /**
     * Marks bit 1 set along with storing the value.
     */
    public PushMessageInfo setAlarmType(int alarmType) {
        this.alarmType = alarmType;
        setAlarmTypeIsSet(true);
        return this;
    }

    public void unsetAlarmType() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ALARMTYPE_ISSET_ID);
    }

    /** Returns true if field alarmType is set (has been assigned a value) and false otherwise */
    public boolean isSetAlarmType() {
        return EncodingUtils.testBit(__isset_bitfield, __ALARMTYPE_ISSET_ID);
    }

    public void setAlarmTypeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ALARMTYPE_ISSET_ID, value);
    }

    public int getAlarmLevel() {
        return this.alarmLevel;
    }

    /**
     * Marks bit 2 set along with storing the value.
     */
    public PushMessageInfo setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
        setAlarmLevelIsSet(true);
        return this;
    }

    public void unsetAlarmLevel() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ALARMLEVEL_ISSET_ID);
    }

    /** Returns true if field alarmLevel is set (has been assigned a value) and false otherwise */
    public boolean isSetAlarmLevel() {
        return EncodingUtils.testBit(__isset_bitfield, __ALARMLEVEL_ISSET_ID);
    }

    /**
     * setBit sets or clears bit 2 according to value and leaves the other two bits untouched.
     */
    public void setAlarmLevelIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ALARMLEVEL_ISSET_ID, value);
    }

    public String getAlarmTime() {
        return this.alarmTime;
    }

    public PushMessageInfo setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
        return this;
    }

    public void unsetAlarmTime() {
        this.alarmTime = null;
    }

    /** Returns true if field alarmTime is set (has been assigned a value) and false otherwise */
    public boolean isSetAlarmTime() {
        return this.alarmTime != null;
    }

    public void setAlarmTimeIsSet(boolean value) {
        if (!value) {
            this.alarmTime = null;
        }
    }

    public String getAlarmDescription() {
        return this.alarmDescription;
    }

    public PushMessageInfo setAlarmDescription(String alarmDescription) {
        this.alarmDescription = alarmDescription;
        return this;
    }

    public void unsetAlarmDescription() {
        this.alarmDescription = null;
    }

    /** Returns true if field alarmDescription is set (has been assigned a value) and false otherwise */
    public boolean isSetAlarmDescription() {
        return this.alarmDescription != null;
    }

    public void setAlarmDescriptionIsSet(boolean value) {
        if (!value) {
            this.alarmDescription = null;
        }
    }

    public String getPlayCameraCode() {
        return this.playCameraCode;
    }

    public PushMessageInfo setPlayCameraCode(String playCameraCode) {
        this.playCameraCode = playCameraCode;
        return this;
    }

    public void unsetPlayCameraCode() {
        this.playCameraCode = null;
    }

    /** Returns true if field playCameraCode is set (has been assigned a value) and false otherwise */
    public boolean isSetPlayCameraCode() {
        return this.playCameraCode != null;
    }

    public void setPlayCameraCodeIsSet(boolean value) {
        if (!value) {
            this.playCameraCode = null;
        }
    }

    /**
     * A null value unsets the field, and any other value is cast to the field's Java type. Int
     * fields need an Integer: a Long, for example, throws ClassCastException. For strings, a
     * non-String value throws ClassCastException as well.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case TYPE:
            if (value == null) {
                unsetType();
            } else {
                setType((Integer)value);
            }
            break;

        case ALARM_EVENT_CODE:
            if (value == null) {
                unsetAlarmEventCode();
            } else {
                setAlarmEventCode((String)value);
            }
            break;

        case ALARM_SRC_CODE:
            if (value == null) {
                unsetAlarmSrcCode();
            } else {
                setAlarmSrcCode((String)value);
            }
            break;

        case ALARM_SRC_NAME:
            if (value == null) {
                unsetAlarmSrcName();
            } else {
                setAlarmSrcName((String)value);
            }
            break;

        case ACTIVE_NAME:
            if (value == null) {
                unsetActiveName();
            } else {
                setActiveName((String)value);
            }
            break;

        case ALARM_TYPE:
            if (value == null) {
                unsetAlarmType();
            } else {
                setAlarmType((Integer)value);
            }
            break;

        case ALARM_LEVEL:
            if (value == null) {
                unsetAlarmLevel();
            } else {
                setAlarmLevel((Integer)value);
            }
            break;

        case ALARM_TIME:
            if (value == null) {
                unsetAlarmTime();
            } else {
                setAlarmTime((String)value);
            }
            break;

        case ALARM_DESCRIPTION:
            if (value == null) {
                unsetAlarmDescription();
            } else {
                setAlarmDescription((String)value);
            }
            break;

        case PLAY_CAMERA_CODE:
            if (value == null) {
                unsetPlayCameraCode();
            } else {
                setPlayCameraCode((String)value);
            }
            break;

        }
    }

    /**
     * The ints come back boxed whether or not their flag is set, so an unset type is returned as
     * Integer 0 rather than null. A null field throws NullPointerException from the enum switch.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
        case TYPE:
            return Integer.valueOf(getType());

        case ALARM_EVENT_CODE:
            return getAlarmEventCode();

        case ALARM_SRC_CODE:
            return getAlarmSrcCode();

        case ALARM_SRC_NAME:
            return getAlarmSrcName();

        case ACTIVE_NAME:
            return getActiveName();

        case ALARM_TYPE:
            return Integer.valueOf(getAlarmType());

        case ALARM_LEVEL:
            return Integer.valueOf(getAlarmLevel());

        case ALARM_TIME:
            return getAlarmTime();

        case ALARM_DESCRIPTION:
            return getAlarmDescription();

        case PLAY_CAMERA_CODE:
            return getPlayCameraCode();

        }
        // Reached only if a constant has no case above. With the ten constants now covered, it is
        // not reached.
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // Unlike getFieldValue, a null field here is turned into IllegalArgumentException before
        // the switch runs.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case TYPE:
            return isSetType();
        case ALARM_EVENT_CODE:
            return isSetAlarmEventCode();
        case ALARM_SRC_CODE:
            return isSetAlarmSrcCode();
        case ALARM_SRC_NAME:
            return isSetAlarmSrcName();
        case ACTIVE_NAME:
            return isSetActiveName();
        case ALARM_TYPE:
            return isSetAlarmType();
        case ALARM_LEVEL:
            return isSetAlarmLevel();
        case ALARM_TIME:
            return isSetAlarmTime();
        case ALARM_DESCRIPTION:
            return isSetAlarmDescription();
        case PLAY_CAMERA_CODE:
            return isSetPlayCameraCode();
        }
        throw new IllegalStateException();
    }

    /**
     * Forwards to the typed equals for another PushMessageInfo and returns false for null or any
     * other type.
     */
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof PushMessageInfo)
            return this.equals((PushMessageInfo)that);
        return false;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(PushMessageInfo that) {
        if (that == null)
            return false;

        // For the int fields both presence values are fixed true, so the ints are compared by
        // value alone and their isset flags play no part.
        boolean this_present_type = true;
        boolean that_present_type = true;
        if (this_present_type || that_present_type) {
            if (!(this_present_type && that_present_type))
                return false;
            if (this.type != that.type)
                return false;
        }

        // For each string: if both are null the field matches, if only one is null the result is
        // false, and otherwise String.equals decides. Fields are checked in id order, and the
        // first difference returns false.
        boolean this_present_alarmEventCode = true && this.isSetAlarmEventCode();
        boolean that_present_alarmEventCode = true && that.isSetAlarmEventCode();
        if (this_present_alarmEventCode || that_present_alarmEventCode) {
            if (!(this_present_alarmEventCode && that_present_alarmEventCode))
                return false;
            if (!this.alarmEventCode.equals(that.alarmEventCode))
                return false;
        }

        boolean this_present_alarmSrcCode = true && this.isSetAlarmSrcCode();
        boolean that_present_alarmSrcCode = true && that.isSetAlarmSrcCode();
        if (this_present_alarmSrcCode || that_present_alarmSrcCode) {
            if (!(this_present_alarmSrcCode && that_present_alarmSrcCode))
                return false;
            if (!this.alarmSrcCode.equals(that.alarmSrcCode))
                return false;
        }

        boolean this_present_alarmSrcName = true && this.isSetAlarmSrcName();
        boolean that_present_alarmSrcName = true && that.isSetAlarmSrcName();
        if (this_present_alarmSrcName || that_present_alarmSrcName) {
            if (!(this_present_alarmSrcName && that_present_alarmSrcName))
                return false;
            if (!this.alarmSrcName.equals(that.alarmSrcName))
                return false;
        }

        boolean this_present_activeName = true && this.isSetActiveName();
        boolean that_present_activeName = true && that.isSetActiveName();
        if (this_present_activeName || that_present_activeName) {
            if (!(this_present_activeName && that_present_activeName))
                return false;
            if (!this.activeName.equals(that.activeName))
                return false;
        }

        boolean this_present_alarmType = true;
        boolean that_present_alarmType = true;
        if (this_present_alarmType || that_present_alarmType) {
            if (!(this_present_alarmType && that_present_alarmType))
                return false;
            if (this.alarmType != that.alarmType)
                return false;
        }

        boolean this_present_alarmLevel = true;
        boolean that_present_alarmLevel = true;
        if (this_present_alarmLevel || that_present_alarmLevel) {
            if (!(this_present_alarmLevel && that_present_alarmLevel))
                return false;
            if (this.alarmLevel != that.alarmLevel)
                return false;
        }

        boolean this_present_alarmTime = true && this.isSetAlarmTime();
        boolean that_present_alarmTime = true && that.isSetAlarmTime();
        if (this_present_alarmTime || that_present_alarmTime) {
            if (!(this_present_alarmTime && that_present_alarmTime))
                return false;
            if (!this.alarmTime.equals(that.alarmTime))
                return false;
        }

        boolean this_present_alarmDescription = true && this.isSetAlarmDescription();
        boolean that_present_alarmDescription = true && that.isSetAlarmDescription();
        if (this_present_alarmDescription || that_present_alarmDescription) {
            if (!(this_present_alarmDescription && that_present_alarmDescription))
                return false;
            if (!this.alarmDescription.equals(that.alarmDescription))
                return false;
        }

        boolean this_present_playCameraCode = true && this.isSetPlayCameraCode();
        boolean that_present_playCameraCode = true && that.isSetPlayCameraCode();
        if (this_present_playCameraCode || that_present_playCameraCode) {
            if (!(this_present_playCameraCode && that_present_playCameraCode))
                return false;
            if (!this.playCameraCode.equals(that.playCameraCode))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0, so equal objects always hash alike as equals requires, but all
        // instances land in the same bucket of a hash-based collection.
        return 0;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public int compareTo(PushMessageInfo other) {
        // Compares class names when the other object is a different class, for example a subclass.
        // A null other throws NullPointerException at getClass.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison;
        PushMessageInfo typedOther = other;

        // Fields are compared in id order. For each one, presence is compared first, and Boolean
        // false sorts before true, so an unset field sorts before a set one. Only when both are
        // set are the values compared. For example, if this has type unset and other has type 5,
        // the result is -1 and the later fields are not examined.
        lastComparison = Boolean.valueOf(isSetType()).compareTo(typedOther.isSetType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetType()) {
            // Unlike equals, an int field takes part here only through its flag and, when set, its
            // value.
            lastComparison = TBaseHelper.compareTo(this.type, typedOther.type);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlarmEventCode()).compareTo(typedOther.isSetAlarmEventCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlarmEventCode()) {
            lastComparison = TBaseHelper.compareTo(this.alarmEventCode, typedOther.alarmEventCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlarmSrcCode()).compareTo(typedOther.isSetAlarmSrcCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlarmSrcCode()) {
            lastComparison = TBaseHelper.compareTo(this.alarmSrcCode, typedOther.alarmSrcCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlarmSrcName()).compareTo(typedOther.isSetAlarmSrcName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlarmSrcName()) {
            lastComparison = TBaseHelper.compareTo(this.alarmSrcName, typedOther.alarmSrcName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetActiveName()).compareTo(typedOther.isSetActiveName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetActiveName()) {
            lastComparison = TBaseHelper.compareTo(this.activeName, typedOther.activeName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlarmType()).compareTo(typedOther.isSetAlarmType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlarmType()) {
            lastComparison = TBaseHelper.compareTo(this.alarmType, typedOther.alarmType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlarmLevel()).compareTo(typedOther.isSetAlarmLevel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlarmLevel()) {
            lastComparison = TBaseHelper.compareTo(this.alarmLevel, typedOther.alarmLevel);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlarmTime()).compareTo(typedOther.isSetAlarmTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlarmTime()) {
            lastComparison = TBaseHelper.compareTo(this.alarmTime, typedOther.alarmTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAlarmDescription()).compareTo(typedOther.isSetAlarmDescription());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAlarmDescription()) {
            lastComparison = TBaseHelper.compareTo(this.alarmDescription, typedOther.alarmDescription);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPlayCameraCode()).compareTo(typedOther.isSetPlayCameraCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPlayCameraCode()) {
            lastComparison = TBaseHelper.compareTo(this.playCameraCode, typedOther.playCameraCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for ids without a constant, by way of findByThriftId.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        // The scheme comes from the protocol's scheme class, so one struct can be decoded from
        // either tagged or tuple encoding without changing this call.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Prints all ten fields in id order: ints appear even when their flag is clear, and null
        // strings print as "null". For example: PushMessageInfo(type:1, alarmEventCode:null,
        // alarmSrcCode:..., ...).
        StringBuilder sb = new StringBuilder("PushMessageInfo(");
        boolean first = true;

        sb.append("type:");
        sb.append(this.type);
        first = false;
        if (!first) sb.append(", ");
        sb.append("alarmEventCode:");
        if (this.alarmEventCode == null) {
            sb.append("null");
        } else {
            sb.append(this.alarmEventCode);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("alarmSrcCode:");
        if (this.alarmSrcCode == null) {
            sb.append("null");
        } else {
            sb.append(this.alarmSrcCode);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("alarmSrcName:");
        if (this.alarmSrcName == null) {
            sb.append("null");
        } else {
            sb.append(this.alarmSrcName);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("activeName:");
        if (this.activeName == null) {
            sb.append("null");
        } else {
            sb.append(this.activeName);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("alarmType:");
        sb.append(this.alarmType);
        first = false;
        if (!first) sb.append(", ");
        sb.append("alarmLevel:");
        sb.append(this.alarmLevel);
        first = false;
        if (!first) sb.append(", ");
        sb.append("alarmTime:");
        if (this.alarmTime == null) {
            sb.append("null");
        } else {
            sb.append(this.alarmTime);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("alarmDescription:");
        if (this.alarmDescription == null) {
            sb.append("null");
        } else {
            sb.append(this.alarmDescription);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("playCameraCode:");
        if (this.playCameraCode == null) {
            sb.append("null");
        } else {
            sb.append(this.playCameraCode);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the seven strings, in id order, and throws on the first null. The int flags are
     * not consulted here, so an instance whose ints were never set still passes, and the standard
     * write then sends their current values, for example 0.
     */
    public void validate() throws TException {
        // check for required fields
        if (alarmEventCode == null) {
            throw new TProtocolException("Required field 'alarmEventCode' was not present! Struct: " + toString());
        }
        if (alarmSrcCode == null) {
            throw new TProtocolException("Required field 'alarmSrcCode' was not present! Struct: " + toString());
        }
        if (alarmSrcName == null) {
            throw new TProtocolException("Required field 'alarmSrcName' was not present! Struct: " + toString());
        }
        if (activeName == null) {
            throw new TProtocolException("Required field 'activeName' was not present! Struct: " + toString());
        }
        if (alarmTime == null) {
            throw new TProtocolException("Required field 'alarmTime' was not present! Struct: " + toString());
        }
        if (alarmDescription == null) {
            throw new TProtocolException("Required field 'alarmDescription' was not present! Struct: " + toString());
        }
        if (playCameraCode == null) {
            throw new TProtocolException("Required field 'playCameraCode' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization of this object writes compact-protocol bytes through the standard scheme
     * instead of the default field form. The write therefore runs validate, and its TException is
     * wrapped as IOException.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * The data is parsed through the standard scheme, so missing required fields or a bad stream
     * surface as IOException with the TException as cause.
     */
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // deserialization bypasses the constructors, so reset the isset flags here
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Handed to the scheme map and asked for a scheme on each read or write.
     */
    private static class PushMessageInfoStandardSchemeFactory implements SchemeFactory {
        public PushMessageInfoStandardScheme getScheme() {
            return new PushMessageInfoStandardScheme();
        }
    }

    /**
     * Tagged encoding: each field goes out with its id and wire type, ended by a stop marker.
     * Fields may arrive in any order, and unknown ids are skipped.
     */
    private static class PushMessageInfoStandardScheme extends StandardScheme<PushMessageInfo> {

        public void read(TProtocol iprot, PushMessageInfo struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            // Reads field headers until the stop marker. If an id appears twice, the later value
            // overwrites the earlier one.
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) { 
                    break;
                }
                switch (schemeField.id) {
                case 1: // TYPE
                    // A field whose wire type does not match is skipped and left as it was. On a
                    // new instance it then stays unset, and the checks after the loop reject the
                    // struct.
                    if (schemeField.type == TType.I32) {
                        struct.type = iprot.readI32();
                        struct.setTypeIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2: // ALARM_EVENT_CODE
                    if (schemeField.type == TType.STRING) {
                        // readString supplies the value, and the presence call after it keeps the
                        // string as read because true is a no-op for strings.
                        struct.alarmEventCode = iprot.readString();
                        struct.setAlarmEventCodeIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3: // ALARM_SRC_CODE
                    if (schemeField.type == TType.STRING) {
                        struct.alarmSrcCode = iprot.readString();
                        struct.setAlarmSrcCodeIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4: // ALARM_SRC_NAME
                    if (schemeField.type == TType.STRING) {
                        struct.alarmSrcName = iprot.readString();
                        struct.setAlarmSrcNameIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 5: // ACTIVE_NAME
                    if (schemeField.type == TType.STRING) {
                        struct.activeName = iprot.readString();
                        struct.setActiveNameIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 6: // ALARM_TYPE
                    if (schemeField.type == TType.I32) {
                        struct.alarmType = iprot.readI32();
                        struct.setAlarmTypeIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 7: // ALARM_LEVEL
                    if (schemeField.type == TType.I32) {
                        struct.alarmLevel = iprot.readI32();
                        struct.setAlarmLevelIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 8: // ALARM_TIME
                    if (schemeField.type == TType.STRING) {
                        struct.alarmTime = iprot.readString();
                        struct.setAlarmTimeIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 9: // ALARM_DESCRIPTION
                    if (schemeField.type == TType.STRING) {
                        struct.alarmDescription = iprot.readString();
                        struct.setAlarmDescriptionIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 10: // PLAY_CAMERA_CODE
                    if (schemeField.type == TType.STRING) {
                        struct.playCameraCode = iprot.readString();
                        struct.setPlayCameraCodeIsSet(true);
                    } else { 
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                // Ids this struct does not know are skipped whole, so extra fields from a wider
                // writer do not stop the read.
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Each field header read above is closed here before the next one is read.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // check for required fields of primitive type, which can't be checked in the validate method
            if (!struct.isSetType()) {
                // The three int checks go by the isset flags set inside the loop, since a missing
                // int still holds a number.
                throw new TProtocolException("Required field 'type' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isSetAlarmType()) {
                throw new TProtocolException("Required field 'alarmType' was not found in serialized data! Struct: " + toString());
            }
            if (!struct.isSetAlarmLevel()) {
                throw new TProtocolException("Required field 'alarmLevel' was not found in serialized data! Struct: " + toString());
            }
            // Covers the seven strings, so a read that returns normally has all ten fields
            // present.
            struct.validate();
        }

        public void write(TProtocol oprot, PushMessageInfo struct) throws TException {
            // Validation runs before anything is written, so a struct with a null string puts no
            // bytes on the protocol and throws instead.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // The ints are written whether or not their flags are set. The string null checks
            // below always pass once validate has returned, so every write emits ids 1 to 10 in
            // order, followed by the stop marker.
            oprot.writeFieldBegin(TYPE_FIELD_DESC);
            oprot.writeI32(struct.type);
            oprot.writeFieldEnd();
            if (struct.alarmEventCode != null) {
                oprot.writeFieldBegin(ALARM_EVENT_CODE_FIELD_DESC);
                oprot.writeString(struct.alarmEventCode);
                oprot.writeFieldEnd();
            }
            if (struct.alarmSrcCode != null) {
                oprot.writeFieldBegin(ALARM_SRC_CODE_FIELD_DESC);
                oprot.writeString(struct.alarmSrcCode);
                oprot.writeFieldEnd();
            }
            if (struct.alarmSrcName != null) {
                oprot.writeFieldBegin(ALARM_SRC_NAME_FIELD_DESC);
                oprot.writeString(struct.alarmSrcName);
                oprot.writeFieldEnd();
            }
            if (struct.activeName != null) {
                oprot.writeFieldBegin(ACTIVE_NAME_FIELD_DESC);
                oprot.writeString(struct.activeName);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(ALARM_TYPE_FIELD_DESC);
            oprot.writeI32(struct.alarmType);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(ALARM_LEVEL_FIELD_DESC);
            oprot.writeI32(struct.alarmLevel);
            oprot.writeFieldEnd();
            if (struct.alarmTime != null) {
                oprot.writeFieldBegin(ALARM_TIME_FIELD_DESC);
                oprot.writeString(struct.alarmTime);
                oprot.writeFieldEnd();
            }
            if (struct.alarmDescription != null) {
                oprot.writeFieldBegin(ALARM_DESCRIPTION_FIELD_DESC);
                oprot.writeString(struct.alarmDescription);
                oprot.writeFieldEnd();
            }
            if (struct.playCameraCode != null) {
                oprot.writeFieldBegin(PLAY_CAMERA_CODE_FIELD_DESC);
                oprot.writeString(struct.playCameraCode);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the loop in the standard read.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Supplies a new tuple scheme for protocols whose scheme class is TupleScheme.
     */
    private static class PushMessageInfoTupleSchemeFactory implements SchemeFactory {
        public PushMessageInfoTupleScheme getScheme() {
            return new PushMessageInfoTupleScheme();
        }
    }

    /**
     * Compact positional encoding: no ids, no types and no stop marker, only the ten values in id
     * order. Writer and reader must agree on that exact order and count, since nothing on the wire
     * identifies a field.
     */
    private static class PushMessageInfoTupleScheme extends TupleScheme<PushMessageInfo> {

        @Override
        public void write(TProtocol prot, PushMessageInfo struct) throws TException {
            // The cast requires a TTupleProtocol, and any other protocol type throws
            // ClassCastException. This write does not call validate or look at any isset flag.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.type);
            oprot.writeString(struct.alarmEventCode);
            oprot.writeString(struct.alarmSrcCode);
            oprot.writeString(struct.alarmSrcName);
            oprot.writeString(struct.activeName);
            oprot.writeI32(struct.alarmType);
            oprot.writeI32(struct.alarmLevel);
            oprot.writeString(struct.alarmTime);
            oprot.writeString(struct.alarmDescription);
            oprot.writeString(struct.playCameraCode);
        }

        @Override
        public void read(TProtocol prot, PushMessageInfo struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Reads the values in the same order the write produced them and marks each one
            // present. The string presence calls have no effect, and validate is not run
            // afterwards.
            struct.type = iprot.readI32();
            struct.setTypeIsSet(true);
            struct.alarmEventCode = iprot.readString();
            struct.setAlarmEventCodeIsSet(true);
            struct.alarmSrcCode = iprot.readString();
            struct.setAlarmSrcCodeIsSet(true);
            struct.alarmSrcName = iprot.readString();
            struct.setAlarmSrcNameIsSet(true);
            struct.activeName = iprot.readString();
            struct.setActiveNameIsSet(true);
            struct.alarmType = iprot.readI32();
            struct.setAlarmTypeIsSet(true);
            struct.alarmLevel = iprot.readI32();
            struct.setAlarmLevelIsSet(true);
            struct.alarmTime = iprot.readString();
            struct.setAlarmTimeIsSet(true);
            struct.alarmDescription = iprot.readString();
            struct.setAlarmDescriptionIsSet(true);
            struct.playCameraCode = iprot.readString();
            struct.setPlayCameraCodeIsSet(true);
        }
    }

}
