/*
 * Describes a routing request as a JCE struct: access id and key, package name, SDK version,
 * timestamp, request type, OS code, version and token, plus nested DeviceEnv and AppEnv structs.
 * writeTo always emits tags 0 to 7 and adds tags 8 to 10 only when token, deviceEnv or appEnv is
 * non-null. readFrom mirrors this by reading tags 0 to 7 as required and tags 8 to 10 as optional.
 * The tag for each field must stay identical in both methods. equals, hashCode, clone and the
 * display methods follow the same pattern as DeviceEnv.
 */
package com.tencent.android.tpush.service.channel.protocol.routing;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TpnsRoutingReq extends JceStruct implements Cloneable
{
  /**
   * Static template instances handed to stream.read for tags 9 and 10 so the stream knows which
   * struct type to decode; all requests share them, and the decoded result goes into deviceEnv and
   * appEnv, not into these.
   */
  static DeviceEnv cache_deviceEnv = new DeviceEnv();
  static AppEnv cache_appEnv = new AppEnv();
  /**
   * Numbers default to 0 and strings to empty, while deviceEnv and appEnv start null, so a request
   * built with the no-argument constructor writes tags 0 to 8 only.
   */
  public long accessId = 0L;
  
  public String accesskey = "";
  
  public String packageName = "";
  
  public String sdkVersion = "";
  
  public long timestamp = 0L;
  
  public long type = 0L;
  
  public short os = 0;
  
  public long version = 0L;
  
  public String token = "";
  
  public DeviceEnv deviceEnv = null;
  
  public AppEnv appEnv = null;
  
  public TpnsRoutingReq() {}
  
  /**
   * Assigns every field as given, including null nested structs, which writeTo then leaves out.
   */
  public TpnsRoutingReq(long accessId, String accesskey, String packageName, String sdkVersion, long timestamp, long type, short os, long version, String token, DeviceEnv deviceEnv, AppEnv appEnv)
  {
    this.accessId = accessId;
    this.accesskey = accesskey;
    this.packageName = packageName;
    this.sdkVersion = sdkVersion;
    this.timestamp = timestamp;
    this.type = type;
    this.os = os;
    this.version = version;
    this.token = token;
    this.deviceEnv = deviceEnv;
    this.appEnv = appEnv;
  }
  
  public long getAccessId()
  {
    return this.accessId;
  }
  
  public void setAccessId(long accessId)
  {
    this.accessId = accessId;
  }
  
  public String getAccesskey()
  {
    return this.accesskey;
  }
  
  public void setAccesskey(String accesskey)
  {
    this.accesskey = accesskey;
  }
  
  public String getPackageName()
  {
    return this.packageName;
  }
  
  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }
  
  public String getSdkVersion()
  {
    return this.sdkVersion;
  }
  
  public void setSdkVersion(String sdkVersion)
  {
    this.sdkVersion = sdkVersion;
  }
  
  public long getTimestamp()
  {
    return this.timestamp;
  }
  
  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public long getType()
  {
    return this.type;
  }
  
  public void setType(long type)
  {
    this.type = type;
  }
  
  public short getOs()
  {
    return this.os;
  }
  
  public void setOs(short os)
  {
    this.os = os;
  }
  
  public long getVersion()
  {
    return this.version;
  }
  
  public void setVersion(long version)
  {
    this.version = version;
  }
  
  public String getToken()
  {
    return this.token;
  }
  
  public void setToken(String token)
  {
    this.token = token;
  }
  
  public DeviceEnv getDeviceEnv()
  {
    return this.deviceEnv;
  }
  
  public void setDeviceEnv(DeviceEnv deviceEnv)
  {
    this.deviceEnv = deviceEnv;
  }
  
  public AppEnv getAppEnv()
  {
    return this.appEnv;
  }
  
  public void setAppEnv(AppEnv appEnv)
  {
    this.appEnv = appEnv;
  }
  
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    other = (TpnsRoutingReq)other;
    // Compares all eleven fields through JceUtil.equals, nested structs included; e.g. two
    // requests that differ only in timestamp are not equal.
    return (JceUtil.equals(this.accessId, ((TpnsRoutingReq)other).accessId)) && (JceUtil.equals(this.accesskey, ((TpnsRoutingReq)other).accesskey)) && (JceUtil.equals(this.packageName, ((TpnsRoutingReq)other).packageName)) && (JceUtil.equals(this.sdkVersion, ((TpnsRoutingReq)other).sdkVersion)) && (JceUtil.equals(this.timestamp, ((TpnsRoutingReq)other).timestamp)) && (JceUtil.equals(this.type, ((TpnsRoutingReq)other).type)) && (JceUtil.equals(this.os, ((TpnsRoutingReq)other).os)) && (JceUtil.equals(this.version, ((TpnsRoutingReq)other).version)) && (JceUtil.equals(this.token, ((TpnsRoutingReq)other).token)) && (JceUtil.equals(this.deviceEnv, ((TpnsRoutingReq)other).deviceEnv)) && (JceUtil.equals(this.appEnv, ((TpnsRoutingReq)other).appEnv));
  }
  
  /**
   * Returns 0 for every request, which stays consistent with equals, and prints a stack trace on
   * each call.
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
   * The null return is reached only if super.clone() throws CloneNotSupportedException.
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
   * Tags 0 to 7 are written without null checks, and tags 8 to 10 are skipped when null; e.g. a
   * request with no appEnv ends at tag 9.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.accessId, 0);
    stream.write(this.accesskey, 1);
    stream.write(this.packageName, 2);
    stream.write(this.sdkVersion, 3);
    stream.write(this.timestamp, 4);
    stream.write(this.type, 5);
    stream.write(this.os, 6);
    stream.write(this.version, 7);
    if (this.token != null) {
      stream.write(this.token, 8);
    }
    if (this.deviceEnv != null) {
      stream.write(this.deviceEnv, 9);
    }
    if (this.appEnv != null) {
      stream.write(this.appEnv, 10);
    }
  }
  
  public void readFrom(JceInputStream stream)
  {
    // Passing the field's current value picks the stream.read overload for its Java type, such as
    // long for accessId and short for os; true marks tags 0 to 7 as required, matching their
    // unconditional write.
    this.accessId = stream.read(this.accessId, 0, true);
    this.accesskey = stream.readString(1, true);
    this.packageName = stream.readString(2, true);
    this.sdkVersion = stream.readString(3, true);
    this.timestamp = stream.read(this.timestamp, 4, true);
    this.type = stream.read(this.type, 5, true);
    this.os = stream.read(this.os, 6, true);
    this.version = stream.read(this.version, 7, true);
    // Tags 8 to 10 are optional here, matching writeTo, which leaves them out when null.
    this.token = stream.readString(8, false);
    // The static template objects tell the stream which struct to decode, and the results are cast
    // back to DeviceEnv and AppEnv.
    this.deviceEnv = ((DeviceEnv)stream.read(cache_deviceEnv, 9, false));
    this.appEnv = ((AppEnv)stream.read(cache_appEnv, 10, false));
  }
  
  /**
   * Labelled output for all eleven fields in tag order, nested structs included.
   */
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.accessId, "accessId");
    displayer.display(this.accesskey, "accesskey");
    displayer.display(this.packageName, "packageName");
    displayer.display(this.sdkVersion, "sdkVersion");
    displayer.display(this.timestamp, "timestamp");
    displayer.display(this.type, "type");
    displayer.display(this.os, "os");
    displayer.display(this.version, "version");
    displayer.display(this.token, "token");
    displayer.display(this.deviceEnv, "deviceEnv");
    displayer.display(this.appEnv, "appEnv");
  }
  
  /**
   * Unlabelled values in tag order; only appEnv, the last field, passes false.
   */
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.accessId, true);
    displayer.displaySimple(this.accesskey, true);
    displayer.displaySimple(this.packageName, true);
    displayer.displaySimple(this.sdkVersion, true);
    displayer.displaySimple(this.timestamp, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.os, true);
    displayer.displaySimple(this.version, true);
    displayer.displaySimple(this.token, true);
    displayer.displaySimple(this.deviceEnv, true);
    displayer.displaySimple(this.appEnv, false);
  }
  
  /**
   * Schema names for this struct; both differ from the Java package this class is in.
   */
  public String className()
  {
    return "TPNS_ROUTING_PROTOCOL.TpnsRoutingReq";
  }
  
  public String fullClassName()
  {
    return "com.tencent.android.tpush.service.channel.protocol.TPNS_ROUTING_PROTOCOL.TpnsRoutingReq";
  }
}
