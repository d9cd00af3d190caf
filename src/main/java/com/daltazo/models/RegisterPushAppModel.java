/*
 * Mutable bean of eight strings and two ints, read and written only through matching getters and
 * setters with no checks or defaults applied.
 */
package com.daltazo.models;

public class RegisterPushAppModel
{
    private String PushToken;

    private String DeviceId;

    private String CustomId;

    /**
     * Being an int, this is 0 until set, and it cannot express "unset" the way the null string
     * fields can.
     */
    private int DeviceType;

    private String OSVersion;

    private String DeviceDescription;

    private String SDKVersion;

    private String AppVersion;

    /**
     * Also a plain int that reads 0 before setSdkType is called. Any meaning of particular values
     * comes from the code that sets and reads it.
     */
    private int SdkType;

    private String AppIdentifier;

    public String getPushToken ()
    {
        return PushToken;
    }

    public void setPushToken (String PushToken)
    {
        this.PushToken = PushToken;
    }

    public String getDeviceId ()
    {
        return DeviceId;
    }

    public void setDeviceId (String DeviceId)
    {
        this.DeviceId = DeviceId;
    }

    public String getCustomId ()
    {
        return CustomId;
    }

    public void setCustomId (String CustomId)
    {
        this.CustomId = CustomId;
    }

    public int getDeviceType ()
    {
        return DeviceType;
    }

    public void setDeviceType (int DeviceType)
    {
        this.DeviceType = DeviceType;
    }

    public String getOSVersion ()
    {
        return OSVersion;
    }

    public void setOSVersion (String OSVersion)
    {
        this.OSVersion = OSVersion;
    }

    public String getDeviceDescription ()
    {
        return DeviceDescription;
    }

    public void setDeviceDescription (String DeviceDescription)
    {
        this.DeviceDescription = DeviceDescription;
    }

    public String getSDKVersion ()
    {
        return SDKVersion;
    }

    public void setSDKVersion (String SDKVersion)
    {
        this.SDKVersion = SDKVersion;
    }

    public String getAppVersion ()
    {
        return AppVersion;
    }

    public void setAppVersion (String AppVersion)
    {
        this.AppVersion = AppVersion;
    }

    public int getSdkType ()
    {
        return SdkType;
    }

    public void setSdkType (int SdkType)
    {
        this.SdkType = SdkType;
    }

    public String getAppIdentifier ()
    {
        return AppIdentifier;
    }

    public void setAppIdentifier (String AppIdentifier)
    {
        this.AppIdentifier = AppIdentifier;
    }

}
