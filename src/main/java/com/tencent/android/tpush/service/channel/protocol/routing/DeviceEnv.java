/*
 * Holds a device's environment details as a JCE struct that is nested in routing requests: model,
 * network, screen resolution, manufacturer, API level, SDK version name, language, timezone, imei
 * and idfv. writeTo and readFrom map each field to a fixed numeric tag from 0 to 9. The two
 * methods must keep the same tag for each field so that a value written for one field is read back
 * into that field. Every field is optional on the wire: writeTo skips nulls and readFrom reads
 * each tag as not required. display and displaySimple render the same ten fields in the same
 * order.
 */
package com.tencent.android.tpush.service.channel.protocol.routing;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeviceEnv extends JceStruct implements Cloneable
{
  /**
   * Fields start as empty strings, so a freshly built instance writes all ten tags; only fields
   * set to null are left out.
   */
  public String model = "";
  
  public String network = "";
  
  public String resolution = "";
  
  public String manu = "";
  
  public String apiLevel = "";
  
  public String sdkVersionName = "";
  
  public String language = "";
  
  public String timezone = "";
  
  public String imei = "";
  
  public String idfv = "";
  
  public DeviceEnv() {}
  
  /**
   * Stores the arguments as given; a null argument is allowed and later makes writeTo skip that
   * tag.
   */
  public DeviceEnv(String model, String network, String resolution, String manu, String apiLevel, String sdkVersionName, String language, String timezone, String imei, String idfv)
  {
    this.model = model;
    this.network = network;
    this.resolution = resolution;
    this.manu = manu;
    this.apiLevel = apiLevel;
    this.sdkVersionName = sdkVersionName;
    this.language = language;
    this.timezone = timezone;
    this.imei = imei;
    this.idfv = idfv;
  }
  
  public String getModel()
  {
    return this.model;
  }
  
  public void setModel(String model)
  {
    this.model = model;
  }
  
  public String getNetwork()
  {
    return this.network;
  }
  
  public void setNetwork(String network)
  {
    this.network = network;
  }
  
  public String getResolution()
  {
    return this.resolution;
  }
  
  public void setResolution(String resolution)
  {
    this.resolution = resolution;
  }
  
  public String getManu()
  {
    return this.manu;
  }
  
  public void setManu(String manu)
  {
    this.manu = manu;
  }
  
  public String getApiLevel()
  {
    return this.apiLevel;
  }
  
  public void setApiLevel(String apiLevel)
  {
    this.apiLevel = apiLevel;
  }
  
  public String getSdkVersionName()
  {
    return this.sdkVersionName;
  }
  
  public void setSdkVersionName(String sdkVersionName)
  {
    this.sdkVersionName = sdkVersionName;
  }
  
  public String getLanguage()
  {
    return this.language;
  }
  
  public void setLanguage(String language)
  {
    this.language = language;
  }
  
  public String getTimezone()
  {
    return this.timezone;
  }
  
  public void setTimezone(String timezone)
  {
    this.timezone = timezone;
  }
  
  public String getImei()
  {
    return this.imei;
  }
  
  public void setImei(String imei)
  {
    this.imei = imei;
  }
  
  public String getIdfv()
  {
    return this.idfv;
  }
  
  public void setIdfv(String idfv)
  {
    this.idfv = idfv;
  }
  
  /**
   * Compares all ten fields through JceUtil.equals in tag order; two instances are equal only when
   * every field matches.
   */
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    other = (DeviceEnv)other;
    return (JceUtil.equals(this.model, ((DeviceEnv)other).model)) && (JceUtil.equals(this.network, ((DeviceEnv)other).network)) && (JceUtil.equals(this.resolution, ((DeviceEnv)other).resolution)) && (JceUtil.equals(this.manu, ((DeviceEnv)other).manu)) && (JceUtil.equals(this.apiLevel, ((DeviceEnv)other).apiLevel)) && (JceUtil.equals(this.sdkVersionName, ((DeviceEnv)other).sdkVersionName)) && (JceUtil.equals(this.language, ((DeviceEnv)other).language)) && (JceUtil.equals(this.timezone, ((DeviceEnv)other).timezone)) && (JceUtil.equals(this.imei, ((DeviceEnv)other).imei)) && (JceUtil.equals(this.idfv, ((DeviceEnv)other).idfv));
  }
  
  /**
   * Returns 0 for every instance, which stays consistent with equals; each call also prints the
   * stack trace of the exception it throws and catches itself.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  /**
   * Returns the copy made by super.clone(); the null return is reached only if that call throws
   * CloneNotSupportedException.
   */
  public Object clone()
  {
    try
    {
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  /**
   * Tags 0 to 9 follow field order, and a null field writes nothing; e.g. with imei null, the
   * output holds tags 0 to 7 and 9.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.model != null) {
      stream.write(this.model, 0);
    }
    if (this.network != null) {
      stream.write(this.network, 1);
    }
    if (this.resolution != null) {
      stream.write(this.resolution, 2);
    }
    if (this.manu != null) {
      stream.write(this.manu, 3);
    }
    if (this.apiLevel != null) {
      stream.write(this.apiLevel, 4);
    }
    if (this.sdkVersionName != null) {
      stream.write(this.sdkVersionName, 5);
    }
    if (this.language != null) {
      stream.write(this.language, 6);
    }
    if (this.timezone != null) {
      stream.write(this.timezone, 7);
    }
    if (this.imei != null) {
      stream.write(this.imei, 8);
    }
    if (this.idfv != null) {
      stream.write(this.idfv, 9);
    }
  }
  
  /**
   * Each tag from 0 to 9 is read with required set to false, matching writeTo, which may leave any
   * of them out.
   */
  public void readFrom(JceInputStream stream)
  {
    this.model = stream.readString(0, false);
    this.network = stream.readString(1, false);
    this.resolution = stream.readString(2, false);
    this.manu = stream.readString(3, false);
    this.apiLevel = stream.readString(4, false);
    this.sdkVersionName = stream.readString(5, false);
    this.language = stream.readString(6, false);
    this.timezone = stream.readString(7, false);
    this.imei = stream.readString(8, false);
    this.idfv = stream.readString(9, false);
  }
  
  /**
   * Labelled output: one display call per field with its name, in tag order.
   */
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.model, "model");
    displayer.display(this.network, "network");
    displayer.display(this.resolution, "resolution");
    displayer.display(this.manu, "manu");
    displayer.display(this.apiLevel, "apiLevel");
    displayer.display(this.sdkVersionName, "sdkVersionName");
    displayer.display(this.language, "language");
    displayer.display(this.timezone, "timezone");
    displayer.display(this.imei, "imei");
    displayer.display(this.idfv, "idfv");
  }
  
  /**
   * Unlabelled output in tag order; the flag is true for every field except the last one, idfv.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.model, true);
    displayer.displaySimple(this.network, true);
    displayer.displaySimple(this.resolution, true);
    displayer.displaySimple(this.manu, true);
    displayer.displaySimple(this.apiLevel, true);
    displayer.displaySimple(this.sdkVersionName, true);
    displayer.displaySimple(this.language, true);
    displayer.displaySimple(this.timezone, true);
    displayer.displaySimple(this.imei, true);
    displayer.displaySimple(this.idfv, false);
  }
  
  /**
   * These are the fixed names that identify the struct in its JCE schema, and they differ from
   * this class's Java package name.
   */
  public String className()
  {
    return "TPNS_ROUTING_PROTOCOL.DeviceEnv";
  }
  
  public String fullClassName()
  {
    return "com.tencent.android.tpush.service.channel.protocol.TPNS_ROUTING_PROTOCOL.DeviceEnv";
  }
}
