/*
 * Holds a fixed frame-rate configuration string and, at class load, splits it into a device-model
 * white list and an OS-version list. isDeviceMatched checks a model name against the white list.
 */
package com.media.atkit.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class Fps30WhiteUtils {
    private static final String CONFIG_TEXT = "- HMRTC-MaxFps-V1: enable:1,fps:30,os_ver_list:andr4|andr5|andr6|andr7|andr8,white_list:andr8-vivo.V1818A|andr8-vivo.V1818CA|andr8-vivo.vivo X20A|andr8-vivo.vivo Y83A|andr8-vivo.vivo Y71A|andr8-OPPO.PBAM00|andr8-OPPO.PBBM30|andr8-HUAWEI.DUB-AL00|andr8-OPPO.PBAT00|andr8-OPPO.OPPO R11|andr8-vivo.vivo X9s|andr7-vivo.vivo X9|andr7-OPPO.OPPO A83|andr7-OPPO.OPPO A83t|andr7-vivo.vivo X9Plus|andr7-vivo.vivo Y66i A|andr7-OPPO.OPPO A73|andr7-vivo.vivo Y75A|andr7-vivo.vivo Y79A|andr7-vivo.vivo X9L|andr7-vivo.vivo X9i|andr7-OPPO.OPPO A77|andr7-vivo.vivo Y66i|andr7-Meizu.M6 Note|andr7-Xiaomi.MI MAX 2|andr7-OPPO.OPPO A73t|andr7-xiaomi.Redmi Note 5A|andr7-HUAWEI.SLA-AL00|andr7-OPPO.OPPO A77t|andr7-vivo.vivo Y79|andr7-HUAWEI.HUAWEI CAZ-AL10|andr7-HONOR.DLI-AL10|andr7-Meizu.M5 Note|andr7-vivo.V1916A|andr7-OPPO.OPPO A79|andr7-HUAWEI.HUAWEI MLA-AL10";
    /**
     * Splitting on commas gives "- HMRTC-MaxFps-V1: enable:1", "fps:30", "os_ver_list:…",
     * "white_list:…". Index 3 is the white list, and the text after its first colon is split on
     * "|" into entries such as "andr8-vivo.V1818A".
     */
    private final static List<String> WHITE_LIST = Arrays.asList(CONFIG_TEXT.split(",")[3].split(":")[1].trim().split("\\|"));
    /**
     * Index 2 of the comma split is "os_ver_list:andr4|…|andr8", which yields the five entries
     * andr4 through andr8.
     */
    private final static List<String> OS_VER_LIST = Arrays.asList(CONFIG_TEXT.split(",")[2].split(":")[1].trim().split("\\|"));

    /**
     * Returns true when the model text, ignoring case, occurs anywhere inside an entry. So "vivo
     * X9" matches both "andr7-vivo.vivo X9" and "andr8-vivo.vivo X9s", an empty model matches the
     * first entry, and a null model throws.
     */
    public static boolean isDeviceMatched(String os,String model) {
        LogUtils.e("isDeviceMatched osVersion: " + os + ". deviceModel: " + model);
        // Both branches give the same answer; streams are used only from API 24 (N) up, where
        // Android provides them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return WHITE_LIST.stream().anyMatch(listItem ->
                    listItem.toLowerCase().contains(model.toLowerCase())
            );
        } else {
            for (String listItem : WHITE_LIST) {
                if (listItem.toLowerCase().contains(model.toLowerCase())) {
                    return true;
                }
            }
            return false;
        }
    }
}
