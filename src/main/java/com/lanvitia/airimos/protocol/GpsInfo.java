/*
 * Holds a longitude and latitude pair as a Thrift struct of two required doubles. A two-bit isset
 * byte records whether each coordinate has been assigned, and the setters, clear, the copy
 * constructor and both readers keep it up to date. read and write pick a serializer by the scheme
 * class the protocol reports. The standard scheme writes tagged fields, skips unknown or mistyped
 * ones when reading, and throws if either coordinate never arrived; the tuple scheme writes and
 * reads the two raw doubles in a fixed order. Java serialization goes through the compact
 * protocol, so it uses the standard scheme's field encoding.
 */
package com.lanvitia.airimos.protocol;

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
 * Thrift struct GpsInfo, written to match its neighbours: the position of a case, as two required
 * doubles.
 */
public class GpsInfo implements org.apache.thrift.TBase<GpsInfo, GpsInfo._Fields>, java.io.Serializable, Cloneable {
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("GpsInfo");

  /**
   * Ids 1 and 2 and the DOUBLE type must agree with _Fields and with the case labels in the
   * standard read. If they differ, a written field comes back skipped and the read fails with a
   * missing-field error.
   */
  private static final org.apache.thrift.protocol.TField LONGITUDE_FIELD_DESC = new org.apache.thrift.protocol.TField("longitude", org.apache.thrift.protocol.TType.DOUBLE, (short)1);
  private static final org.apache.thrift.protocol.TField LATITUDE_FIELD_DESC = new org.apache.thrift.protocol.TField("latitude", org.apache.thrift.protocol.TType.DOUBLE, (short)2);

  /**
   * Keyed by the scheme class a protocol reports from getScheme, and read and write look up here.
   * A protocol reporting any other class finds no factory, and each lookup builds a new scheme
   * object.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
  static {
    schemes.put(StandardScheme.class, new GpsInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new GpsInfoTupleSchemeFactory());
  }

  /**
   * Public and mutable: assigning the field directly skips the isset bit, which keeps whatever
   * state it had.
   */
  public double longitude; // required
  public double latitude; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    LONGITUDE((short)1, "longitude"),
    LATITUDE((short)2, "latitude");

    /**
     * Filled once from every constant's field name, so findByName is a map lookup that returns
     * null for an unknown name.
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
      switch(fieldId) {
        case 1: // LONGITUDE
          return LONGITUDE;
        case 2: // LATITUDE
          return LATITUDE;
        default:
          return null;
      }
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
  private static final int __LONGITUDE_ISSET_ID = 0;
  /**
   * Bit positions in __isset_bitfield: bit 0 is longitude and bit 1 is latitude. After new
   * GpsInfo(1.5, 2.5) the byte is 3; unsetLongitude then leaves 2, while longitude still holds
   * 1.5.
   */
  private static final int __LATITUDE_ISSET_ID = 1;
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
    tmpMap.put(_Fields.LONGITUDE, new FieldMetaData("longitude", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    tmpMap.put(_Fields.LATITUDE, new FieldMetaData("latitude", org.apache.thrift.TFieldRequirementType.REQUIRED,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.DOUBLE)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registering the map globally lets Thrift's reflective helpers find the field names and
    // requirement types of this class by its Class object.
    FieldMetaData.addStructMetaDataMap(GpsInfo.class, metaDataMap);
  }

  public GpsInfo() {
  }

  public GpsInfo(
    double longitude,
    double latitude)
  {
    // this() does nothing here; both bits end up set because each assignment is followed by its
    // IsSet call.
    this();
    this.longitude = longitude;
    setLongitudeIsSet(true);
    this.latitude = latitude;
    setLatitudeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GpsInfo(GpsInfo other) {
    // Copies the bits as well as the values, so a field unset in the source is also unset in the
    // copy; both fields are primitives, so nothing is shared.
    __isset_bitfield = other.__isset_bitfield;
    this.longitude = other.longitude;
    this.latitude = other.latitude;
  }

  public GpsInfo deepCopy() {
    return new GpsInfo(this);
  }

  /**
   * Neither write checks the bits, so a cleared struct is still written with 0.0 for both fields,
   * and reading that back marks both as set again.
   */
  @Override
  public void clear() {
    setLongitudeIsSet(false);
    this.longitude = 0.0;
    setLatitudeIsSet(false);
    this.latitude = 0.0;
  }

  public double getLongitude() {
    return this.longitude;
  }

  public GpsInfo setLongitude(double longitude) {
    this.longitude = longitude;
    setLongitudeIsSet(true);
    return this;
  }

  /**
   * Clears only the bit: the stored value stays and is still written by both schemes.
   */
  public void unsetLongitude() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LONGITUDE_ISSET_ID);
  }

  /** Returns true if field longitude is set (has been assigned a value) and false otherwise */
  public boolean isSetLongitude() {
    return EncodingUtils.testBit(__isset_bitfield, __LONGITUDE_ISSET_ID);
  }

  public void setLongitudeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LONGITUDE_ISSET_ID, value);
  }

  public double getLatitude() {
    return this.latitude;
  }

  public GpsInfo setLatitude(double latitude) {
    this.latitude = latitude;
    setLatitudeIsSet(true);
    return this;
  }

  public void unsetLatitude() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LATITUDE_ISSET_ID);
  }

  /** Returns true if field latitude is set (has been assigned a value) and false otherwise */
  public boolean isSetLatitude() {
    return EncodingUtils.testBit(__isset_bitfield, __LATITUDE_ISSET_ID);
  }

  public void setLatitudeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LATITUDE_ISSET_ID, value);
  }

  /**
   * A null value unsets the field. Any other value must be a Double, because the cast fails on,
   * for example, an Integer.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case LONGITUDE:
      if (value == null) {
        unsetLongitude();
      } else {
        setLongitude((Double)value);
      }
      break;

    case LATITUDE:
      if (value == null) {
        unsetLatitude();
      } else {
        setLatitude((Double)value);
      }
      break;

    }
  }

  /**
   * Returns the value boxed as a Double, whether or not the field is set.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case LONGITUDE:
      return getLongitude();

    case LATITUDE:
      return getLatitude();

    }
    // Reached only if _Fields gains a constant that these cases do not handle.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Guards the switch below, which would otherwise throw NullPointerException on a null enum.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case LONGITUDE:
      return isSetLongitude();
    case LATITUDE:
      return isSetLatitude();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GpsInfo)
      return this.equals((GpsInfo)that);
    return false;
  }

  /**
   * Compares values only and ignores the isset bits, so an unset field holding 0.0 equals a set
   * field holding 0.0. Because != is used, 0.0 and -0.0 count as equal, and a NaN coordinate
   * matches nothing.
   */
  public boolean equals(GpsInfo that) {
    if (that == null)
      return false;

    if (this.longitude != that.longitude)
      return false;
    if (this.latitude != that.latitude)
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(GpsInfo other) {
    // Differs only when a subclass is compared; the order then follows the class names.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Unset sorts before set, because Boolean false compares below true. Values are compared only
    // when both sides have the field set, and longitude decides before latitude.
    lastComparison = Boolean.valueOf(isSetLongitude()).compareTo(other.isSetLongitude());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLongitude()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.longitude, other.longitude);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLatitude()).compareTo(other.isSetLatitude());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLatitude()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.latitude, other.latitude);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Each call takes a fresh scheme from the factory that matches the protocol: TTupleProtocol
    // reports the tuple scheme, and other protocols report the standard one.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints both values even when unset, so an unset field shows its current number, which is 0.0
    // after construction or clear.
    StringBuilder sb = new StringBuilder("GpsInfo(");
    sb.append("longitude:");
    sb.append(this.longitude);
    sb.append(", ");
    sb.append("latitude:");
    sb.append(this.latitude);
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws org.apache.thrift.TException {
    // Both fields are primitives: their presence is checked while reading, in the standard scheme.
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // The compact protocol reports the standard scheme, so the serialized bytes carry field ids
      // and readObject applies the required-field check.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // The standard read sets the bits again from the data. A stream missing either field fails
      // with a TProtocolException, which is rethrown wrapped in an IOException.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class GpsInfoStandardSchemeFactory implements SchemeFactory {
    public GpsInfoStandardScheme getScheme() {
      return new GpsInfoStandardScheme();
    }
  }

  private static class GpsInfoStandardScheme extends StandardScheme<GpsInfo> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, GpsInfo struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      // Reads fields in any order until the STOP marker; a repeated field overwrites the earlier
      // value.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // LONGITUDE
            if (schemeField.type == org.apache.thrift.protocol.TType.DOUBLE) {
              struct.longitude = iprot.readDouble();
              struct.setLongitudeIsSet(true);
            } else { 
              // A known id with the wrong type is skipped rather than converted, so the field
              // stays unset and the check after the loop throws. For example, a longitude sent as
              // I32 ends in the 'longitude' required-field exception.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // LATITUDE
            if (schemeField.type == org.apache.thrift.protocol.TType.DOUBLE) {
              struct.latitude = iprot.readDouble();
              struct.setLatitudeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped, so data written with extra fields still reads.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetLongitude()) {
        // Runs after readStructEnd, so the whole struct has been consumed. The message's toString
        // shows, for a field not received, whatever the struct held before.
        throw new TProtocolException("Required field 'longitude' was not found in serialized data! Struct: " + struct.toString());
      }
      if (!struct.isSetLatitude()) {
        throw new TProtocolException("Required field 'latitude' was not found in serialized data! Struct: " + struct.toString());
      }
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, GpsInfo struct) throws org.apache.thrift.TException {
      // validate checks nothing, so write never rejects a struct, even one with both bits clear.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(LONGITUDE_FIELD_DESC);
      oprot.writeDouble(struct.longitude);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(LATITUDE_FIELD_DESC);
      oprot.writeDouble(struct.latitude);
      oprot.writeFieldEnd();
      // Both fields are always written, set or not, so a standard reader on the other side always
      // finds them.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class GpsInfoTupleSchemeFactory implements SchemeFactory {
    public GpsInfoTupleScheme getScheme() {
      return new GpsInfoTupleScheme();
    }
  }

  private static class GpsInfoTupleScheme extends TupleScheme<GpsInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, GpsInfo struct) throws org.apache.thrift.TException {
      // The cast holds because only a protocol reporting the tuple scheme is routed here.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // No presence bitset is written, so the reader must take exactly two doubles, longitude
      // first. Changing the order on one side only would swap the coordinates.
      oprot.writeDouble(struct.longitude);
      oprot.writeDouble(struct.latitude);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, GpsInfo struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Marks both fields as set unconditionally, since the tuple form always carries both.
      struct.longitude = iprot.readDouble();
      struct.setLongitudeIsSet(true);
      struct.latitude = iprot.readDouble();
      struct.setLatitudeIsSet(true);
    }
  }

}
