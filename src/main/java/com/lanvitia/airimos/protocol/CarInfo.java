/*
 * Holds one vehicle record of seven required values, six strings plus a list of strings, and moves
 * it to and from Apache Thrift protocols. A field counts as set exactly when it is non-null. The
 * isSet methods, equals, compareTo, validate and both wire formats all rest on that one rule. read
 * and write pick a scheme by the protocol's scheme class. The standard scheme writes tagged fields
 * with ids 1 to 7 and checks presence after reading, while the tuple scheme writes all seven
 * values untagged in a fixed order. Java serialization goes through the same read and write.
 */
package com.lanvitia.airimos.protocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class CarInfo implements org.apache.thrift.TBase<CarInfo, CarInfo._Fields>, java.io.Serializable, Cloneable {
  /**
   * Passed to writeStructBegin by the standard scheme's write; the tuple scheme does not use it.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("CarInfo");

  /**
   * These short ids (1 to 7) are what the standard scheme writes before each value and what its
   * reader switches on, so they must match the _Fields ids and the read cases.
   */
  private static final org.apache.thrift.protocol.TField STR_LICENSE_FIELD_DESC = new org.apache.thrift.protocol.TField("strLicense", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField STR_CAR_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("strCarType", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField STR_LICENSE_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("strLicenseType", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField STR_CAR_COLOR_FIELD_DESC = new org.apache.thrift.protocol.TField("strCarColor", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final org.apache.thrift.protocol.TField STR_LICENSE_COLOR_FIELD_DESC = new org.apache.thrift.protocol.TField("strLicenseColor", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField STR_BRAND_FIELD_DESC = new org.apache.thrift.protocol.TField("strBrand", org.apache.thrift.protocol.TType.STRING, (short)6);
  /**
   * Declared only as LIST here; the STRING element type is given separately when the list header
   * is written.
   */
  private static final org.apache.thrift.protocol.TField PIC_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("picList", org.apache.thrift.protocol.TType.LIST, (short)7);

  /**
   * Keyed by the scheme class a protocol reports, so read and write can choose tagged or tuple
   * encoding. The static block below fills it once and nothing in this class changes it
   * afterwards.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new CarInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new CarInfoTupleSchemeFactory());
  }

  /**
   * Marked required, yet nothing checks this on assignment. Only validate rejects a null, and only
   * the standard scheme calls it.
   */
  public String strLicense; // required
  public String strCarType; // required
  public String strLicenseType; // required
  public String strCarColor; // required
  public String strLicenseColor; // required
  public String strBrand; // required
  /**
   * Held by reference: the all-args constructor and setPicList store the caller's list itself, so
   * later changes made through either reference are seen by both.
   */
  public List<String> picList; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    STR_LICENSE((short)1, "strLicense"),
    STR_CAR_TYPE((short)2, "strCarType"),
    STR_LICENSE_TYPE((short)3, "strLicenseType"),
    STR_CAR_COLOR((short)4, "strCarColor"),
    STR_LICENSE_COLOR((short)5, "strLicenseColor"),
    STR_BRAND((short)6, "strBrand"),
    PIC_LIST((short)7, "picList");

    /**
     * Reverse index from wire name to constant for findByName, built from every constant, so it
     * holds exactly seven names.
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
      // Ids outside 1..7 give null. The standard reader does not use this lookup; its own switch
      // skips unknown ids.
      switch(fieldId) {
        case 1: // STR_LICENSE
          return STR_LICENSE;
        case 2: // STR_CAR_TYPE
          return STR_CAR_TYPE;
        case 3: // STR_LICENSE_TYPE
          return STR_LICENSE_TYPE;
        case 4: // STR_CAR_COLOR
          return STR_CAR_COLOR;
        case 5: // STR_LICENSE_COLOR
          return STR_LICENSE_COLOR;
        case 6: // STR_BRAND
          return STR_BRAND;
        case 7: // PIC_LIST
          return PIC_LIST;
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
      // Example: findByThriftIdOrThrow(8) finds nothing and throws with the message "Field 8
      // doesn't exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // A plain HashMap lookup, so the match is exact and case-sensitive: "strlicense" returns
      // null.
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

  /**
   * One entry per field. All seven are REQUIRED, and picList is described as a list whose elements
   * are STRING.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.STR_LICENSE, new org.apache.thrift.meta_data.FieldMetaData("strLicense", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STR_CAR_TYPE, new org.apache.thrift.meta_data.FieldMetaData("strCarType", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STR_LICENSE_TYPE, new org.apache.thrift.meta_data.FieldMetaData("strLicenseType", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STR_CAR_COLOR, new org.apache.thrift.meta_data.FieldMetaData("strCarColor", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STR_LICENSE_COLOR, new org.apache.thrift.meta_data.FieldMetaData("strLicenseColor", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.STR_BRAND, new org.apache.thrift.meta_data.FieldMetaData("strBrand", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.PIC_LIST, new org.apache.thrift.meta_data.FieldMetaData("picList", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    // Wrapped unmodifiable so callers cannot change the shared metadata. EnumMap iterates in enum
    // order, which is field id order.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in the library's per-class registry, so generic code can find this
    // struct's field metadata from CarInfo.class.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(CarInfo.class, metaDataMap);
  }

  /**
   * Leaves every field null, so a fresh instance fails validate until all seven are assigned.
   */
  public CarInfo() {
  }

  public CarInfo(
    String strLicense,
    String strCarType,
    String strLicenseType,
    String strCarColor,
    String strLicenseColor,
    String strBrand,
    List<String> picList)
  {
    // The empty constructor sets no defaults. A null argument simply leaves that field unset.
    this();
    this.strLicense = strLicense;
    this.strCarType = strCarType;
    this.strLicenseType = strLicenseType;
    this.strCarColor = strCarColor;
    this.strLicenseColor = strLicenseColor;
    this.strBrand = strBrand;
    this.picList = picList;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public CarInfo(CarInfo other) {
    // Unset fields stay null in the copy. Strings are immutable, so sharing the same String
    // objects keeps the copies independent.
    if (other.isSetStrLicense()) {
      this.strLicense = other.strLicense;
    }
    if (other.isSetStrCarType()) {
      this.strCarType = other.strCarType;
    }
    if (other.isSetStrLicenseType()) {
      this.strLicenseType = other.strLicenseType;
    }
    if (other.isSetStrCarColor()) {
      this.strCarColor = other.strCarColor;
    }
    if (other.isSetStrLicenseColor()) {
      this.strLicenseColor = other.strLicenseColor;
    }
    if (other.isSetStrBrand()) {
      this.strBrand = other.strBrand;
    }
    if (other.isSetPicList()) {
      // Builds a new ArrayList with the same elements in the same order. Adding or removing on the
      // copy leaves the original list alone, though the element strings are shared.
      List<String> __this__picList = new ArrayList<String>();
      for (String other_element : other.picList) {
        __this__picList.add(other_element);
      }
      this.picList = __this__picList;
    }
  }

  public CarInfo deepCopy() {
    return new CarInfo(this);
  }

  @Override
  public void clear() {
    // Returns the instance to its just-constructed state, in which every isSet method is false and
    // validate throws.
    this.strLicense = null;
    this.strCarType = null;
    this.strLicenseType = null;
    this.strCarColor = null;
    this.strLicenseColor = null;
    this.strBrand = null;
    this.picList = null;
  }

  public String getStrLicense() {
    return this.strLicense;
  }

  public CarInfo setStrLicense(String strLicense) {
    this.strLicense = strLicense;
    return this;
  }

  public void unsetStrLicense() {
    this.strLicense = null;
  }

  /** Returns true if field strLicense is set (has been assigned a value) and false otherwise */
  public boolean isSetStrLicense() {
    // Set-ness is only a null check, so an empty string counts as set and passes validate.
    return this.strLicense != null;
  }

  /**
   * Only false has an effect. Passing true changes nothing, because a field is set only by holding
   * a value; the readers therefore assign the value first and then call this with true.
   */
  public void setStrLicenseIsSet(boolean value) {
    if (!value) {
      this.strLicense = null;
    }
  }

  public String getStrCarType() {
    return this.strCarType;
  }

  public CarInfo setStrCarType(String strCarType) {
    this.strCarType = strCarType;
    return this;
  }

  public void unsetStrCarType() {
    this.strCarType = null;
  }

  /** Returns true if field strCarType is set (has been assigned a value) and false otherwise */
  public boolean isSetStrCarType() {
    return this.strCarType != null;
  }

  public void setStrCarTypeIsSet(boolean value) {
    if (!value) {
      this.strCarType = null;
    }
  }

  public String getStrLicenseType() {
    return this.strLicenseType;
  }

  public CarInfo setStrLicenseType(String strLicenseType) {
    this.strLicenseType = strLicenseType;
    return this;
  }

  public void unsetStrLicenseType() {
    this.strLicenseType = null;
  }

  /** Returns true if field strLicenseType is set (has been assigned a value) and false otherwise */
  public boolean isSetStrLicenseType() {
    return this.strLicenseType != null;
  }

  public void setStrLicenseTypeIsSet(boolean value) {
    if (!value) {
      this.strLicenseType = null;
    }
  }

  public String getStrCarColor() {
    return this.strCarColor;
  }

  public CarInfo setStrCarColor(String strCarColor) {
    this.strCarColor = strCarColor;
    return this;
  }

  public void unsetStrCarColor() {
    this.strCarColor = null;
  }

  /** Returns true if field strCarColor is set (has been assigned a value) and false otherwise */
  public boolean isSetStrCarColor() {
    return this.strCarColor != null;
  }

  public void setStrCarColorIsSet(boolean value) {
    if (!value) {
      this.strCarColor = null;
    }
  }

  public String getStrLicenseColor() {
    return this.strLicenseColor;
  }

  public CarInfo setStrLicenseColor(String strLicenseColor) {
    this.strLicenseColor = strLicenseColor;
    return this;
  }

  public void unsetStrLicenseColor() {
    this.strLicenseColor = null;
  }

  /** Returns true if field strLicenseColor is set (has been assigned a value) and false otherwise */
  public boolean isSetStrLicenseColor() {
    return this.strLicenseColor != null;
  }

  public void setStrLicenseColorIsSet(boolean value) {
    if (!value) {
      this.strLicenseColor = null;
    }
  }

  public String getStrBrand() {
    return this.strBrand;
  }

  public CarInfo setStrBrand(String strBrand) {
    this.strBrand = strBrand;
    return this;
  }

  public void unsetStrBrand() {
    this.strBrand = null;
  }

  /** Returns true if field strBrand is set (has been assigned a value) and false otherwise */
  public boolean isSetStrBrand() {
    return this.strBrand != null;
  }

  public void setStrBrandIsSet(boolean value) {
    if (!value) {
      this.strBrand = null;
    }
  }

  public int getPicListSize() {
    // Returns 0 both when the list is unset and when it is empty; use isSetPicList to tell these
    // apart.
    return (this.picList == null) ? 0 : this.picList.size();
  }

  public java.util.Iterator<String> getPicListIterator() {
    // Unlike getPicListSize, this returns null rather than an empty iterator when unset, so
    // callers must check before iterating.
    return (this.picList == null) ? null : this.picList.iterator();
  }

  public void addToPicList(String elem) {
    // Creates the list on the first add. Example: on a new instance, addToPicList("a") leaves
    // picList as ["a"] and makes isSetPicList true.
    if (this.picList == null) {
      this.picList = new ArrayList<String>();
    }
    this.picList.add(elem);
  }

  public List<String> getPicList() {
    return this.picList;
  }

  public CarInfo setPicList(List<String> picList) {
    // Stores the given reference without copying; passing null unsets the field.
    this.picList = picList;
    return this;
  }

  public void unsetPicList() {
    this.picList = null;
  }

  /** Returns true if field picList is set (has been assigned a value) and false otherwise */
  public boolean isSetPicList() {
    return this.picList != null;
  }

  public void setPicListIsSet(boolean value) {
    if (!value) {
      this.picList = null;
    }
  }

  /**
   * A null value goes to the matching unset method, otherwise the value is cast. A non-String for
   * a string field throws ClassCastException. The List cast is unchecked, so element types are not
   * verified here. A null field throws NullPointerException from the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case STR_LICENSE:
      if (value == null) {
        unsetStrLicense();
      } else {
        setStrLicense((String)value);
      }
      break;

    case STR_CAR_TYPE:
      if (value == null) {
        unsetStrCarType();
      } else {
        setStrCarType((String)value);
      }
      break;

    case STR_LICENSE_TYPE:
      if (value == null) {
        unsetStrLicenseType();
      } else {
        setStrLicenseType((String)value);
      }
      break;

    case STR_CAR_COLOR:
      if (value == null) {
        unsetStrCarColor();
      } else {
        setStrCarColor((String)value);
      }
      break;

    case STR_LICENSE_COLOR:
      if (value == null) {
        unsetStrLicenseColor();
      } else {
        setStrLicenseColor((String)value);
      }
      break;

    case STR_BRAND:
      if (value == null) {
        unsetStrBrand();
      } else {
        setStrBrand((String)value);
      }
      break;

    case PIC_LIST:
      if (value == null) {
        unsetPicList();
      } else {
        setPicList((List<String>)value);
      }
      break;

    }
  }

  /**
   * Returns null for an unset field, the same as the individual getters.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case STR_LICENSE:
      return getStrLicense();

    case STR_CAR_TYPE:
      return getStrCarType();

    case STR_LICENSE_TYPE:
      return getStrLicenseType();

    case STR_CAR_COLOR:
      return getStrCarColor();

    case STR_LICENSE_COLOR:
      return getStrLicenseColor();

    case STR_BRAND:
      return getStrBrand();

    case PIC_LIST:
      return getPicList();

    }
    // Every constant has a case above, so control reaches here only for a constant without one.
    // Java still needs a return or throw after the switch.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null with IllegalArgumentException. getFieldValue and setFieldValue instead throw
    // NullPointerException when they switch on a null.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case STR_LICENSE:
      return isSetStrLicense();
    case STR_CAR_TYPE:
      return isSetStrCarType();
    case STR_LICENSE_TYPE:
      return isSetStrLicenseType();
    case STR_CAR_COLOR:
      return isSetStrCarColor();
    case STR_LICENSE_COLOR:
      return isSetStrLicenseColor();
    case STR_BRAND:
      return isSetStrBrand();
    case PIC_LIST:
      return isSetPicList();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Anything that is not a CarInfo, including null, is unequal. A CarInfo goes to the typed
    // overload.
    if (that == null)
      return false;
    if (that instanceof CarInfo)
      return this.equals((CarInfo)that);
    return false;
  }

  /**
   * Compares each field in id order. Both unset counts as equal, exactly one set makes the objects
   * unequal, and both set compares the values with equals. Example: if this.strBrand is null and
   * that.strBrand is "X", the result is false even when every earlier field matches. An empty
   * picList and an unset one are unequal.
   */
  public boolean equals(CarInfo that) {
    if (that == null)
      return false;

    boolean this_present_strLicense = true && this.isSetStrLicense();
    boolean that_present_strLicense = true && that.isSetStrLicense();
    if (this_present_strLicense || that_present_strLicense) {
      if (!(this_present_strLicense && that_present_strLicense))
        return false;
      if (!this.strLicense.equals(that.strLicense))
        return false;
    }

    boolean this_present_strCarType = true && this.isSetStrCarType();
    boolean that_present_strCarType = true && that.isSetStrCarType();
    if (this_present_strCarType || that_present_strCarType) {
      if (!(this_present_strCarType && that_present_strCarType))
        return false;
      if (!this.strCarType.equals(that.strCarType))
        return false;
    }

    boolean this_present_strLicenseType = true && this.isSetStrLicenseType();
    boolean that_present_strLicenseType = true && that.isSetStrLicenseType();
    if (this_present_strLicenseType || that_present_strLicenseType) {
      if (!(this_present_strLicenseType && that_present_strLicenseType))
        return false;
      if (!this.strLicenseType.equals(that.strLicenseType))
        return false;
    }

    boolean this_present_strCarColor = true && this.isSetStrCarColor();
    boolean that_present_strCarColor = true && that.isSetStrCarColor();
    if (this_present_strCarColor || that_present_strCarColor) {
      if (!(this_present_strCarColor && that_present_strCarColor))
        return false;
      if (!this.strCarColor.equals(that.strCarColor))
        return false;
    }

    boolean this_present_strLicenseColor = true && this.isSetStrLicenseColor();
    boolean that_present_strLicenseColor = true && that.isSetStrLicenseColor();
    if (this_present_strLicenseColor || that_present_strLicenseColor) {
      if (!(this_present_strLicenseColor && that_present_strLicenseColor))
        return false;
      if (!this.strLicenseColor.equals(that.strLicenseColor))
        return false;
    }

    boolean this_present_strBrand = true && this.isSetStrBrand();
    boolean that_present_strBrand = true && that.isSetStrBrand();
    if (this_present_strBrand || that_present_strBrand) {
      if (!(this_present_strBrand && that_present_strBrand))
        return false;
      if (!this.strBrand.equals(that.strBrand))
        return false;
    }

    boolean this_present_picList = true && this.isSetPicList();
    boolean that_present_picList = true && that.isSetPicList();
    if (this_present_picList || that_present_picList) {
      if (!(this_present_picList && that_present_picList))
        return false;
      // List.equals compares element by element in order, so the same picture names in a different
      // order are unequal.
      if (!this.picList.equals(that.picList))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Returns the same value for every instance, which keeps it consistent with equals: equal
    // objects always share a hash.
    return 0;
  }

  @Override
  public int compareTo(CarInfo other) {
    // Differs only when one side is a subclass. Those are ordered by class name before any field
    // is looked at. A null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    CarInfo typedOther = (CarInfo)other;

    // Presence is compared before value. Boolean false orders before true, so an unset field sorts
    // first. Example: this.strLicense null and other.strLicense "A" gives FALSE.compareTo(TRUE),
    // which is negative. Values are compared only when both sides are set, and the first
    // difference decides.
    lastComparison = Boolean.valueOf(isSetStrLicense()).compareTo(typedOther.isSetStrLicense());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStrLicense()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strLicense, typedOther.strLicense);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStrCarType()).compareTo(typedOther.isSetStrCarType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStrCarType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strCarType, typedOther.strCarType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStrLicenseType()).compareTo(typedOther.isSetStrLicenseType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStrLicenseType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strLicenseType, typedOther.strLicenseType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStrCarColor()).compareTo(typedOther.isSetStrCarColor());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStrCarColor()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strCarColor, typedOther.strCarColor);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStrLicenseColor()).compareTo(typedOther.isSetStrLicenseColor());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStrLicenseColor()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strLicenseColor, typedOther.strLicenseColor);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStrBrand()).compareTo(typedOther.isSetStrBrand());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStrBrand()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.strBrand, typedOther.strBrand);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPicList()).compareTo(typedOther.isSetPicList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPicList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.picList, typedOther.picList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Reached only when no field differed in presence or value.
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Returns null for ids outside 1..7, as findByThriftId does.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The factory creates a new scheme object on every call, so no state is shared between reads.
    // The same lookup is used for write.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Produces text such as "CarInfo(strLicense:AB1, strCarType:null, ..., picList:[a.jpg,
    // b.jpg])". The list is printed through List.toString. validate puts this text into its
    // exception messages, so they carry the struct's full contents.
    StringBuilder sb = new StringBuilder("CarInfo(");
    boolean first = true;

    sb.append("strLicense:");
    if (this.strLicense == null) {
      sb.append("null");
    } else {
      sb.append(this.strLicense);
    }
    first = false;
    // first is always false at this point, so the separator is always written, giving exactly one
    // ", " between the seven entries.
    if (!first) sb.append(", ");
    sb.append("strCarType:");
    if (this.strCarType == null) {
      sb.append("null");
    } else {
      sb.append(this.strCarType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("strLicenseType:");
    if (this.strLicenseType == null) {
      sb.append("null");
    } else {
      sb.append(this.strLicenseType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("strCarColor:");
    if (this.strCarColor == null) {
      sb.append("null");
    } else {
      sb.append(this.strCarColor);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("strLicenseColor:");
    if (this.strLicenseColor == null) {
      sb.append("null");
    } else {
      sb.append(this.strLicenseColor);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("strBrand:");
    if (this.strBrand == null) {
      sb.append("null");
    } else {
      sb.append(this.strBrand);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("picList:");
    if (this.picList == null) {
      sb.append("null");
    } else {
      sb.append(this.picList);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks the fields in id order and throws on the first null one, so the message names only that
   * field. Called at the end of the standard read and the start of the standard write; the tuple
   * scheme calls neither.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (strLicense == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'strLicense' was not present! Struct: " + toString());
    }
    if (strCarType == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'strCarType' was not present! Struct: " + toString());
    }
    if (strLicenseType == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'strLicenseType' was not present! Struct: " + toString());
    }
    if (strCarColor == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'strCarColor' was not present! Struct: " + toString());
    }
    if (strLicenseColor == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'strLicenseColor' was not present! Struct: " + toString());
    }
    if (strBrand == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'strBrand' was not present! Struct: " + toString());
    }
    if (picList == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'picList' was not present! Struct: " + toString());
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization hook: instead of default field serialization, the struct writes its
      // Thrift compact encoding into the object stream, and a TException comes out wrapped in an
      // IOException.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Mirrors writeObject. Both must use the same protocol, or deserialized bytes would be read
      // with the wrong encoding.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class CarInfoStandardSchemeFactory implements SchemeFactory {
    public CarInfoStandardScheme getScheme() {
      // A new scheme is created on every call; the scheme classes hold no fields.
      return new CarInfoStandardScheme();
    }
  }

  private static class CarInfoStandardScheme extends StandardScheme<CarInfo> {

    /**
     * Reads field headers until STOP. A known id with the expected type is read into the struct. A
     * wrong type or an unknown id is skipped, so unexpected fields from other writers are
     * tolerated. A repeated id overwrites the earlier value. Required fields are checked only
     * after the whole struct has been consumed.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, CarInfo struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP ends the struct; no id or value follows it.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // STR_LICENSE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.strLicense = iprot.readString();
              struct.setStrLicenseIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // STR_CAR_TYPE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.strCarType = iprot.readString();
              struct.setStrCarTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // STR_LICENSE_TYPE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.strLicenseType = iprot.readString();
              struct.setStrLicenseTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // STR_CAR_COLOR
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.strCarColor = iprot.readString();
              struct.setStrCarColorIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // STR_LICENSE_COLOR
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.strLicenseColor = iprot.readString();
              struct.setStrLicenseColorIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // STR_BRAND
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.strBrand = iprot.readString();
              struct.setStrBrandIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // PIC_LIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                // Capacity comes from the count in the list header. A negative count makes the
                // ArrayList constructor throw IllegalArgumentException. Elements are read as
                // strings without checking the element type in the header.
                struct.picList = new ArrayList<String>(_list0.size);
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  String _elem2;
                  _elem2 = iprot.readString();
                  struct.picList.add(_elem2);
                }
                iprot.readListEnd();
              }
              struct.setPicListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Skipping consumes the unknown value, which keeps the stream positioned at the next
            // field header.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs only after the bytes are consumed. A missing required field therefore throws
      // TProtocolException once the stream has already moved past the struct.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, CarInfo struct) throws org.apache.thrift.TException {
      // Validates first, so nothing is written for an incomplete struct. Once this passes, each
      // null check below succeeds and all seven fields are written.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.strLicense != null) {
        oprot.writeFieldBegin(STR_LICENSE_FIELD_DESC);
        oprot.writeString(struct.strLicense);
        oprot.writeFieldEnd();
      }
      if (struct.strCarType != null) {
        oprot.writeFieldBegin(STR_CAR_TYPE_FIELD_DESC);
        oprot.writeString(struct.strCarType);
        oprot.writeFieldEnd();
      }
      if (struct.strLicenseType != null) {
        oprot.writeFieldBegin(STR_LICENSE_TYPE_FIELD_DESC);
        oprot.writeString(struct.strLicenseType);
        oprot.writeFieldEnd();
      }
      if (struct.strCarColor != null) {
        oprot.writeFieldBegin(STR_CAR_COLOR_FIELD_DESC);
        oprot.writeString(struct.strCarColor);
        oprot.writeFieldEnd();
      }
      if (struct.strLicenseColor != null) {
        oprot.writeFieldBegin(STR_LICENSE_COLOR_FIELD_DESC);
        oprot.writeString(struct.strLicenseColor);
        oprot.writeFieldEnd();
      }
      if (struct.strBrand != null) {
        oprot.writeFieldBegin(STR_BRAND_FIELD_DESC);
        oprot.writeString(struct.strBrand);
        oprot.writeFieldEnd();
      }
      if (struct.picList != null) {
        oprot.writeFieldBegin(PIC_LIST_FIELD_DESC);
        {
          // The header gives the element type and count before the elements. The count is taken
          // from size() at this moment, so the list must not change during the write.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.picList.size()));
          for (String _iter3 : struct.picList)
          {
            oprot.writeString(_iter3);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The stop marker is what ends the standard reader's loop; leaving it out would make the
      // reader consume whatever bytes follow as more fields.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class CarInfoTupleSchemeFactory implements SchemeFactory {
    public CarInfoTupleScheme getScheme() {
      return new CarInfoTupleScheme();
    }
  }

  /**
   * Tuple encoding writes no field ids, types or stop marker. Both sides must agree on the exact
   * field order and on all seven fields being present.
   */
  private static class CarInfoTupleScheme extends TupleScheme<CarInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, CarInfo struct) throws org.apache.thrift.TException {
      // A protocol that is not a TTupleProtocol makes this cast throw ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // No validate call here. Fields 1 to 6 go out in order, then the list. A null picList throws
      // NullPointerException at size().
      oprot.writeString(struct.strLicense);
      oprot.writeString(struct.strCarType);
      oprot.writeString(struct.strLicenseType);
      oprot.writeString(struct.strCarColor);
      oprot.writeString(struct.strLicenseColor);
      oprot.writeString(struct.strBrand);
      {
        // The list is written as a bare i32 count followed by the strings, with no element-type
        // header. Example: ["a","b"] becomes 2, "a", "b".
        oprot.writeI32(struct.picList.size());
        for (String _iter4 : struct.picList)
        {
          oprot.writeString(_iter4);
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, CarInfo struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads in exactly the order write uses; any change to one order without the other misaligns
      // every later value.
      struct.strLicense = iprot.readString();
      struct.setStrLicenseIsSet(true);
      struct.strCarType = iprot.readString();
      struct.setStrCarTypeIsSet(true);
      struct.strLicenseType = iprot.readString();
      struct.setStrLicenseTypeIsSet(true);
      struct.strCarColor = iprot.readString();
      struct.setStrCarColorIsSet(true);
      struct.strLicenseColor = iprot.readString();
      struct.setStrLicenseColorIsSet(true);
      struct.strBrand = iprot.readString();
      struct.setStrBrandIsSet(true);
      {
        // The TList is built locally only to hold the count just read. A negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        org.apache.thrift.protocol.TList _list5 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
        struct.picList = new ArrayList<String>(_list5.size);
        for (int _i6 = 0; _i6 < _list5.size; ++_i6)
        {
          String _elem7;
          _elem7 = iprot.readString();
          struct.picList.add(_elem7);
        }
      }
      // Has no effect, since picList was already assigned above; it mirrors the other fields' set
      // calls.
      struct.setPicListIsSet(true);
    }
  }

}
