/*
 * Tells which hardware platform the device runs on by comparing Build.HARDWARE, Build.MODEL and
 * the ro.hardware.version_id system property against fixed names, case-insensitively except for
 * the T982 model prefix. The property is read through SystemPropertiesUtils and cached in a static
 * field once it comes back non-empty.
 */
package com.ralsadex.allcast.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

public class DeviceCompatibility {
    public static String sHardwareVersionId = null;


    public static String getHardwareVersionId() {
       // isEmpty covers both null and an empty read, so an empty property is not cached and is
       // queried again on every call.
       if (TextUtils.isEmpty(sHardwareVersionId)) {
           sHardwareVersionId = SystemPropertiesUtils.get("ro.hardware.version_id", "");
       }
       return sHardwareVersionId;
    }

    public static boolean isMstar828(){
        // Calling equalsIgnoreCase on the literal makes a null id give false instead of throwing.
        return "mst828".equalsIgnoreCase(getHardwareVersionId());
    }

    public static boolean isMstar848(){
        return "ms848".equalsIgnoreCase(getHardwareVersionId());
    }

    public static boolean isMstar838C(){
        return "ms838c".equalsIgnoreCase(getHardwareVersionId());
    }

    public static boolean isMstar918(){
        return "mst918".equalsIgnoreCase(getHardwareVersionId());
    }

    public static boolean isAmlogicT920(){
        return "amlogic".equalsIgnoreCase(Build.HARDWARE)
                && "Amlogic-T920".equalsIgnoreCase(getHardwareVersionId());
    }

    public static boolean isAmlogicT960(){
        return "amlogic".equalsIgnoreCase(Build.HARDWARE)
                && "Amlogic-T960".equalsIgnoreCase(getHardwareVersionId());
    }

    public static boolean isAmlogicT962(){
        return "amlogic".equalsIgnoreCase(Build.HARDWARE)
                && "Amlogic-T962".equalsIgnoreCase(getHardwareVersionId());
    }

    public static boolean isAmlogicT968(){
        return "amlogic".equalsIgnoreCase(Build.HARDWARE)
                && "Amlogic-T968".equalsIgnoreCase(getHardwareVersionId());
    }

    public static boolean isHisiliconV811(){
        return "bigfish".equalsIgnoreCase(Build.HARDWARE)
                && "V811".equalsIgnoreCase(getHardwareVersionId());
    }

    /**
     * Only Build.HARDWARE is checked here; the version property is not consulted.
     */
    public static boolean isMT9652(){
        return "m7642".equalsIgnoreCase(Build.HARDWARE);
    }

    public static boolean isAmlogicT963(){
      if("amlogic".equalsIgnoreCase(Build.HARDWARE)){
          // Without a version id the decision falls to Build.MODEL, so on such a device only the
          // model string can make this true.
          String model = getHardwareVersionId();
          // 无硬件版本号时按型号判断
          if(TextUtils.isEmpty(model)){
              model = Build.MODEL;
              return "ak30a5".equalsIgnoreCase(model);
          }else{
              return "t963".equalsIgnoreCase(model);
          }
      }

       return false;
    }

    public static boolean isAmlogicT972(){
      if("amlogic".equalsIgnoreCase(Build.HARDWARE)){
          String model = getHardwareVersionId();
          // 无硬件版本号时按型号判断
          if(TextUtils.isEmpty(model)){
              model = Build.MODEL;
              return "x32a0".equalsIgnoreCase(model);
         }else{
              return "t972".equalsIgnoreCase(model);
          }
      }

      return false;
    }

    public static boolean isAmlogicT982(){
        if("amlogic".equalsIgnoreCase(Build.HARDWARE)){
            // Unlike the other checks, this one ignores the version id and matches the model
            // prefix case-sensitively.
            return Build.MODEL.startsWith("t982_");
        }
        return false;
    }
}
