/*
 * Holds one video source record with two string fields, two required primitive fields and two
 * optional ones, and moves it to and from Thrift protocols. Strings count as set when non-null,
 * while the four primitive fields track presence in bits of one byte. The setters, unset methods,
 * equality, ordering and both serializers all consult those bits. Reading and writing go through a
 * scheme chosen by the protocol: the standard scheme tags each field with its id and skips unknown
 * ones, while the tuple scheme writes fields in fixed order with a two-bit mask for the optionals.
 * Java serialization reuses the same path through the compact protocol.
 */
package com.lanvitia.airimos.protocol;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * 视频源参数
 */
public class CameraInfo implements org.apache.thrift.TBase<CameraInfo, CameraInfo._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct name passed to writeStructBegin by the standard writer; the field descriptors below
   * pair each wire name with its type tag and numeric id, and those ids must match the _Fields
   * constants and the case labels in the standard reader.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("CameraInfo");

  private static final org.apache.thrift.protocol.TField CAMERA_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("cameraCode", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField CAMERA_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("cameraName", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField CAMERA_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("cameraType", org.apache.thrift.protocol.TType.I32, (short)3);
  private static final org.apache.thrift.protocol.TField IS_ONLINE_FIELD_DESC = new org.apache.thrift.protocol.TField("isOnline", org.apache.thrift.protocol.TType.BOOL, (short)4);
  private static final org.apache.thrift.protocol.TField RES_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("resType", org.apache.thrift.protocol.TType.I32, (short)5);
  private static final org.apache.thrift.protocol.TField IS_BE_SHARE_FIELD_DESC = new org.apache.thrift.protocol.TField("isBeShare", org.apache.thrift.protocol.TType.BOOL, (short)6);

  /**
   * Maps a scheme class to the factory that builds a reader and writer for it; read and write look
   * up the entry by the class the protocol reports, and the map holds exactly these two entries.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
  static {
    schemes.put(StandardScheme.class, new CameraInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new CameraInfoTupleSchemeFactory());
  }

  /**
   * Assigning the public primitive fields directly leaves their presence bits unchanged, so the
   * isSet methods and the writers still see the old state; strings need no bit because null
   * already means unset.
   */
  public String cameraCode; // required
  public String cameraName; // required
  public int cameraType; // required
  public boolean isOnline; // required
  /**
   * resType and isBeShare are written only when their bits are set; otherwise they sit at 0 and
   * false.
   */
  public int resType; // optional
  //是否可被共享：false-不共享，true-共享
  public boolean isBeShare; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    CAMERA_CODE((short)1, "cameraCode"),
    CAMERA_NAME((short)2, "cameraName"),
    CAMERA_TYPE((short)3, "cameraType"),
    IS_ONLINE((short)4, "isOnline"),
    RES_TYPE((short)5, "resType"),
    //是否可被共享：false-不共享，true-共享
    IS_BE_SHARE((short)6, "isBeShare");

    /**
     * Filled once from every constant, keyed by wire name, so findByName returns null for a name
     * that matches none.
     */
    private static final Map<String, _Fields> byName = new HashMap<>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids outside 1 to 6 return null, which fieldForId passes on unchanged.
      switch(fieldId) {
        case 1: // CAMERA_CODE
          return CAMERA_CODE;
        case 2: // CAMERA_NAME
          return CAMERA_NAME;
        case 3: // CAMERA_TYPE
          return CAMERA_TYPE;
        case 4: // IS_ONLINE
          return IS_ONLINE;
        case 5: // RES_TYPE
          return RES_TYPE;
        case 6: // IS_BE_SHARE
          return IS_BE_SHARE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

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
  private static final int __CAMERATYPE_ISSET_ID = 0;
  /**
   * Each constant is a bit index into __isset_bitfield; the values must stay distinct and below 8
   * because the flags live in a single byte.
   */
  private static final int __ISONLINE_ISSET_ID = 1;
  private static final int __RESTYPE_ISSET_ID = 2;
  private static final int __ISBESHARE_ISSET_ID = 3;
  /**
   * Bit weights are 1 for cameraType, 2 for isOnline, 4 for resType and 8 for isBeShare. The
   * four-argument constructor leaves this at 3, a later setResType raises it to 7, and
   * unsetCameraType then lowers it to 6.
   */
  private byte __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.RES_TYPE,_Fields.IS_BE_SHARE};
  /**
   * Field metadata keyed by _Fields in declaration order; it is read-only after the static block
   * and registered under this class so Thrift utilities can look it up by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
    tmpMap.put(_Fields.CAMERA_CODE, new FieldMetaData("cameraCode", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CAMERA_NAME, new FieldMetaData("cameraName", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CAMERA_TYPE, new FieldMetaData("cameraType", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.IS_ONLINE, new FieldMetaData("isOnline", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    tmpMap.put(_Fields.RES_TYPE, new FieldMetaData("resType", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.IS_BE_SHARE, new FieldMetaData("isBeShare", org.apache.thrift.TFieldRequirementType.OPTIONAL,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(CameraInfo.class, metaDataMap);
  }

  /**
   * Leaves both strings null and every presence bit clear, so validate and the standard writer
   * reject the object until cameraCode and cameraName are assigned.
   */
  public CameraInfo() {
  }

  public CameraInfo(
    String cameraCode,
    String cameraName,
    int cameraType,
    boolean isOnline)
  {
    // Marks only the two primitives as set, because the strings need no bit; the optional fields
    // stay unset, so neither serializer emits them.
    this();
    this.cameraCode = cameraCode;
    this.cameraName = cameraName;
    this.cameraType = cameraType;
    setCameraTypeIsSet(true);
    this.isOnline = isOnline;
    setIsOnlineIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public CameraInfo(CameraInfo other) {
    // Copying the whole byte carries over the presence of all four primitive fields at once; the
    // strings are copied by reference, which is enough because String is immutable.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetCameraCode()) {
      this.cameraCode = other.cameraCode;
    }
    if (other.isSetCameraName()) {
      this.cameraName = other.cameraName;
    }
    // Primitive values are copied whether or not their bits are set, so an unset resType carries
    // its old number along, hidden only by the copied bit.
    this.cameraType = other.cameraType;
    this.isOnline = other.isOnline;
    this.resType = other.resType;
    this.isBeShare = other.isBeShare;
  }

  public CameraInfo deepCopy() {
    return new CameraInfo(this);
  }

  @Override
  public void clear() {
    // Resets every field to its Java default and clears every presence bit, leaving the object in
    // the same state as the no-argument constructor.
    this.cameraCode = null;
    this.cameraName = null;
    setCameraTypeIsSet(false);
    this.cameraType = 0;
    setIsOnlineIsSet(false);
    this.isOnline = false;
    setResTypeIsSet(false);
    this.resType = 0;
    setIsBeShareIsSet(false);
    this.isBeShare = false;
  }

  public String getCameraCode() {
    return this.cameraCode;
  }

  public CameraInfo setCameraCode(String cameraCode) {
    this.cameraCode = cameraCode;
    return this;
  }

  public void unsetCameraCode() {
    this.cameraCode = null;
  }

  /** Returns true if field cameraCode is set (has been assigned a value) and false otherwise */
  public boolean isSetCameraCode() {
    // For a string field, presence is simply a non-null value, so an empty string still counts as
    // set.
    return this.cameraCode != null;
  }

  /**
   * Passing true does nothing here because the value itself marks presence; only false has an
   * effect, and it clears the string.
   */
  public void setCameraCodeIsSet(boolean value) {
    if (!value) {
      this.cameraCode = null;
    }
  }

  public String getCameraName() {
    return this.cameraName;
  }

  public CameraInfo setCameraName(String cameraName) {
    this.cameraName = cameraName;
    return this;
  }

  public void unsetCameraName() {
    this.cameraName = null;
  }

  /** Returns true if field cameraName is set (has been assigned a value) and false otherwise */
  public boolean isSetCameraName() {
    return this.cameraName != null;
  }

  public void setCameraNameIsSet(boolean value) {
    if (!value) {
      this.cameraName = null;
    }
  }

  public int getCameraType() {
    return this.cameraType;
  }

  /**
   * Setters return this so calls can be chained, and each primitive setter also raises its
   * presence bit, which a plain assignment to the public field does not.
   */
  public CameraInfo setCameraType(int cameraType) {
    this.cameraType = cameraType;
    setCameraTypeIsSet(true);
    return this;
  }

  public void unsetCameraType() {
    // Clears only the flag; the stored number remains, and getCameraType still returns it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CAMERATYPE_ISSET_ID);
  }

  /** Returns true if field cameraType is set (has been assigned a value) and false otherwise */
  public boolean isSetCameraType() {
    return EncodingUtils.testBit(__isset_bitfield, __CAMERATYPE_ISSET_ID);
  }

  public void setCameraTypeIsSet(boolean value) {
    // EncodingUtils.setBit returns a new byte with the given bit forced to value, so the result
    // must be assigned back to the field.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CAMERATYPE_ISSET_ID, value);
  }

  public boolean isIsOnline() {
    return this.isOnline;
  }

  public CameraInfo setIsOnline(boolean isOnline) {
    this.isOnline = isOnline;
    setIsOnlineIsSet(true);
    return this;
  }

  public void unsetIsOnline() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISONLINE_ISSET_ID);
  }

  /** Returns true if field isOnline is set (has been assigned a value) and false otherwise */
  public boolean isSetIsOnline() {
    return EncodingUtils.testBit(__isset_bitfield, __ISONLINE_ISSET_ID);
  }

  public void setIsOnlineIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISONLINE_ISSET_ID, value);
  }

  public int getResType() {
    return this.resType;
  }

  public CameraInfo setResType(int resType) {
    this.resType = resType;
    setResTypeIsSet(true);
    return this;
  }

  public void unsetResType() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __RESTYPE_ISSET_ID);
  }

  /** Returns true if field resType is set (has been assigned a value) and false otherwise */
  public boolean isSetResType() {
    return EncodingUtils.testBit(__isset_bitfield, __RESTYPE_ISSET_ID);
  }

  public void setResTypeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RESTYPE_ISSET_ID, value);
  }

  /**
   * 是否可被共享：false-不共享，true-共享
   */
  public boolean isIsBeShare() {
    return this.isBeShare;
  }

  /**
   * 是否可被共享：false-不共享，true-共享
   */
  public CameraInfo setIsBeShare(boolean isBeShare) {
    this.isBeShare = isBeShare;
    setIsBeShareIsSet(true);
    return this;
  }

  public void unsetIsBeShare() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISBESHARE_ISSET_ID);
  }

  /** Returns true if field isBeShare is set (has been assigned a value) and false otherwise */
  public boolean isSetIsBeShare() {
    return EncodingUtils.testBit(__isset_bitfield, __ISBESHARE_ISSET_ID);
  }

  public void setIsBeShareIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISBESHARE_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by enum. A null value unsets the field. Any other value is cast to the
   * field's boxed type, so passing an Integer for IS_ONLINE throws ClassCastException before any
   * state changes.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case CAMERA_CODE:
      if (value == null) {
        unsetCameraCode();
      } else {
        setCameraCode((String)value);
      }
      break;

    case CAMERA_NAME:
      if (value == null) {
        unsetCameraName();
      } else {
        setCameraName((String)value);
      }
      break;

    case CAMERA_TYPE:
      if (value == null) {
        unsetCameraType();
      } else {
        setCameraType((Integer)value);
      }
      break;

    case IS_ONLINE:
      if (value == null) {
        unsetIsOnline();
      } else {
        setIsOnline((Boolean)value);
      }
      break;

    case RES_TYPE:
      if (value == null) {
        unsetResType();
      } else {
        setResType((Integer)value);
      }
      break;

    case IS_BE_SHARE:
      if (value == null) {
        unsetIsBeShare();
      } else {
        setIsBeShare((Boolean)value);
      }
      break;

    }
  }

  /**
   * Primitive values come back boxed and are returned even when unset, so an unset resType reads
   * as 0; call isSet first to tell the two cases apart. The trailing throw is reached only for a
   * constant that has no case.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case CAMERA_CODE:
      return getCameraCode();

    case CAMERA_NAME:
      return getCameraName();

    case CAMERA_TYPE:
      return getCameraType();

    case IS_ONLINE:
      return isIsOnline();

    case RES_TYPE:
      return getResType();

    case IS_BE_SHARE:
      return isIsBeShare();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected up front because a switch on a null enum would otherwise throw
    // NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case CAMERA_CODE:
      return isSetCameraCode();
    case CAMERA_NAME:
      return isSetCameraName();
    case CAMERA_TYPE:
      return isSetCameraType();
    case IS_ONLINE:
      return isSetIsOnline();
    case RES_TYPE:
      return isSetResType();
    case IS_BE_SHARE:
      return isSetIsBeShare();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Delegates to the typed overload after the instanceof check, which a subclass instance also
    // passes.
    return that != null && that instanceof CameraInfo && this.equals((CameraInfo)that);
  }

  public boolean equals(CameraInfo that) {
    if (that == null)
      return false;
    // A field present on only one side makes the objects unequal; when it is present on both
    // sides, the values must match.
    boolean this_present_cameraCode = true && this.isSetCameraCode();
    boolean that_present_cameraCode = true && that.isSetCameraCode();
    if (this_present_cameraCode || that_present_cameraCode) {
      if (!(this_present_cameraCode && that_present_cameraCode))
        return false;
      if (!this.cameraCode.equals(that.cameraCode))
        return false;
    }

    boolean this_present_cameraName = true && this.isSetCameraName();
    boolean that_present_cameraName = true && that.isSetCameraName();
    if (this_present_cameraName || that_present_cameraName) {
      if (!(this_present_cameraName && that_present_cameraName))
        return false;
      if (!this.cameraName.equals(that.cameraName))
        return false;
    }

    // For cameraType and isOnline, presence is fixed at true, so their values are compared even
    // when the bits are clear. Two objects that differ only in those bits are therefore equal
    // here, while compareTo orders them by the bits first.
    boolean this_present_cameraType = true;
    boolean that_present_cameraType = true;
    if (this_present_cameraType || that_present_cameraType) {
      if (!(this_present_cameraType && that_present_cameraType))
        return false;
      if (this.cameraType != that.cameraType)
        return false;
    }

    boolean this_present_isOnline = true;
    boolean that_present_isOnline = true;
    if (this_present_isOnline || that_present_isOnline) {
      if (!(this_present_isOnline && that_present_isOnline))
        return false;
      if (this.isOnline != that.isOnline)
        return false;
    }

    // Optional fields count only when set, so two objects with resType unset but holding different
    // old values are still equal.
    boolean this_present_resType = true && this.isSetResType();
    boolean that_present_resType = true && that.isSetResType();
    if (this_present_resType || that_present_resType) {
      if (!(this_present_resType && that_present_resType))
        return false;
      if (this.resType != that.resType)
        return false;
    }

    boolean this_present_isBeShare = true && this.isSetIsBeShare();
    boolean that_present_isBeShare = true && that.isSetIsBeShare();
    if (this_present_isBeShare || that_present_isBeShare) {
      if (!(this_present_isBeShare && that_present_isBeShare))
        return false;
      if (this.isBeShare != that.isBeShare)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders first by runtime class name, then field by field in id order. For each field, an object
   * with it unset sorts before one with it set, and values are compared only when both have it.
   * Example: A has resType unset and B has it set to 1, all else equal; Boolean false compared to
   * true is negative, so A comes first.
   */
  public int compareTo(CameraInfo other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetCameraCode()).compareTo(other.isSetCameraCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCameraCode()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cameraCode, other.cameraCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCameraName()).compareTo(other.isSetCameraName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCameraName()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cameraName, other.cameraName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCameraType()).compareTo(other.isSetCameraType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCameraType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cameraType, other.cameraType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsOnline()).compareTo(other.isSetIsOnline());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsOnline()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isOnline, other.isOnline);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetResType()).compareTo(other.isSetResType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resType, other.resType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsBeShare()).compareTo(other.isSetIsBeShare());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsBeShare()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isBeShare, other.isBeShare);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Picks the scheme that matches the protocol's reported scheme class and fills this object in
   * place; the factory builds a new scheme object on each call.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Required strings print as null when absent and required primitives always print, while
    // optional fields appear only when set. Example: new CameraInfo("c1", "n", 2, true) prints
    // CameraInfo(cameraCode:c1, cameraName:n, cameraType:2, isOnline:true).
    StringBuilder sb = new StringBuilder("CameraInfo(");
    boolean first = true;

    sb.append("cameraCode:");
    if (this.cameraCode == null) {
      sb.append("null");
    } else {
      sb.append(this.cameraCode);
    }
    // first is false from here on, so each later field gets a leading comma and space.
    first = false;
    if (!first) sb.append(", ");
    sb.append("cameraName:");
    if (this.cameraName == null) {
      sb.append("null");
    } else {
      sb.append(this.cameraName);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("cameraType:");
    sb.append(this.cameraType);
    first = false;
    if (!first) sb.append(", ");
    sb.append("isOnline:");
    sb.append(this.isOnline);
    first = false;
    if (isSetResType()) {
      if (!first) sb.append(", ");
      sb.append("resType:");
      sb.append(this.resType);
      first = false;
    }
    if (isSetIsBeShare()) {
      if (!first) sb.append(", ");
      sb.append("isBeShare:");
      sb.append(this.isBeShare);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the two string fields, because a missing primitive cannot be told from its value
   * alone; the standard reader checks the primitive bits instead, and the tuple writer does not
   * call this method.
   */
  public void validate() throws org.apache.thrift.TException {
    if (cameraCode == null) {
      throw new TProtocolException("Required field 'cameraCode' was not present! Struct: " + toString());
    }
    if (cameraName == null) {
      throw new TProtocolException("Required field 'cameraName' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization writes the Thrift compact encoding to the stream instead of the default
   * field layout; a Thrift error surfaces as an IOException that keeps the original exception as
   * its cause.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // A clean bitfield matters because read raises bits only for the fields it finds, and the
      // standard reader then checks the cameraType and isOnline bits.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme on each call; the scheme class declares no fields of its own.
   */
  private static class CameraInfoStandardSchemeFactory implements SchemeFactory {
    public CameraInfoStandardScheme getScheme() {
      return new CameraInfoStandardScheme();
    }
  }

  private static class CameraInfoStandardScheme extends StandardScheme<CameraInfo> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, CameraInfo struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Reads field headers until the STOP marker. Fields may arrive in any order, and a
        // repeated id overwrites the earlier value.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // CAMERA_CODE
            // A known id with the wrong wire type is skipped rather than rejected, which leaves
            // the field unset so the required-field checks after the loop can catch it.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.cameraCode = iprot.readString();
              struct.setCameraCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CAMERA_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.cameraName = iprot.readString();
              struct.setCameraNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // CAMERA_TYPE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.cameraType = iprot.readI32();
              struct.setCameraTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // IS_ONLINE
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.isOnline = iprot.readBool();
              struct.setIsOnlineIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // RES_TYPE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.resType = iprot.readI32();
              struct.setResTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // IS_BE_SHARE
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.isBeShare = iprot.readBool();
              struct.setIsBeShareIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped, so data carrying extra fields still reads.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      // After the struct ends, the primitive required fields are checked by their bits and the
      // strings by validate; if any check throws, the object keeps whatever was already read into
      // it.
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetCameraType()) {
        throw new TProtocolException("Required field 'cameraType' was not found in serialized data! Struct: " + toString());
      }
      if (!struct.isSetIsOnline()) {
        throw new TProtocolException("Required field 'isOnline' was not found in serialized data! Struct: " + toString());
      }
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, CameraInfo struct) throws org.apache.thrift.TException {
      // Validation runs before any bytes are written, so a missing string aborts before any part
      // of the struct reaches the wire.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.cameraCode != null) {
        oprot.writeFieldBegin(CAMERA_CODE_FIELD_DESC);
        oprot.writeString(struct.cameraCode);
        oprot.writeFieldEnd();
      }
      if (struct.cameraName != null) {
        oprot.writeFieldBegin(CAMERA_NAME_FIELD_DESC);
        oprot.writeString(struct.cameraName);
        oprot.writeFieldEnd();
      }
      // cameraType and isOnline are written unconditionally, even with their bits clear. An object
      // built by the no-argument constructor with only the strings assigned is therefore sent with
      // 0 and false.
      oprot.writeFieldBegin(CAMERA_TYPE_FIELD_DESC);
      oprot.writeI32(struct.cameraType);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(IS_ONLINE_FIELD_DESC);
      oprot.writeBool(struct.isOnline);
      oprot.writeFieldEnd();
      // Optional fields are written only when their bits are set, and the reader then leaves
      // absent ones unset.
      if (struct.isSetResType()) {
        oprot.writeFieldBegin(RES_TYPE_FIELD_DESC);
        oprot.writeI32(struct.resType);
        oprot.writeFieldEnd();
      }
      if (struct.isSetIsBeShare()) {
        oprot.writeFieldBegin(IS_BE_SHARE_FIELD_DESC);
        oprot.writeBool(struct.isBeShare);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field list for the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class CameraInfoTupleSchemeFactory implements SchemeFactory {
    public CameraInfoTupleScheme getScheme() {
      return new CameraInfoTupleScheme();
    }
  }

  private static class CameraInfoTupleScheme extends TupleScheme<CameraInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, CameraInfo struct) throws org.apache.thrift.TException {
      // The cast expects a TTupleProtocol, which is the protocol that reports TupleScheme.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // No field ids or types go on the wire, and the four required fields are written in fixed
      // order. Reader and writer must agree on that order exactly, and adding a field changes the
      // layout for both sides.
      oprot.writeString(struct.cameraCode);
      oprot.writeString(struct.cameraName);
      oprot.writeI32(struct.cameraType);
      oprot.writeBool(struct.isOnline);
      // Bit 0 flags resType and bit 1 flags isBeShare, and writeBitSet emits two bits. Example:
      // with only isBeShare set, the bits are {1}, followed by a single bool and no int.
      BitSet optionals = new BitSet();
      if (struct.isSetResType()) {
        optionals.set(0);
      }
      if (struct.isSetIsBeShare()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetResType()) {
        oprot.writeI32(struct.resType);
      }
      if (struct.isSetIsBeShare()) {
        oprot.writeBool(struct.isBeShare);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, CameraInfo struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The required fields are read back in the writer's order and marked set without checks,
      // since the tuple form always carries them.
      struct.cameraCode = iprot.readString();
      struct.setCameraCodeIsSet(true);
      struct.cameraName = iprot.readString();
      struct.setCameraNameIsSet(true);
      struct.cameraType = iprot.readI32();
      struct.setCameraTypeIsSet(true);
      struct.isOnline = iprot.readBool();
      struct.setIsOnlineIsSet(true);
      // The optional values follow in bit order, so testing bit 0 before bit 1 mirrors the writer.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.resType = iprot.readI32();
        struct.setResTypeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.isBeShare = iprot.readBool();
        struct.setIsBeShareIsSet(true);
      }
    }
  }

}
