/*
 * Holds the running device's build properties in one shared instance and classifies the device
 * from them. setBuildInfo fills the fields and skips null arguments. The static isEmulator reads
 * the fields back through getInstance, so it only sees real values after setBuildInfo has run;
 * before that every field is an empty string. isRooted uses no stored state and only probes the
 * file system for an su binary.
 */
package com.fensavio.transceiver.transceivertool.net;

import java.io.File;
import java.util.ArrayList;

public class DeviceInfo2 {
    /**
     * Every field starts as an empty string and setBuildInfo never stores null, so the getters
     * never return null.
     */
    private String manufacturer = "";
    private String model = "";
    private String hardwareName = "";
    private String product = "";
    private String brand = "";
    private String board = "";
    private String device = "";
    private String hardware = "";


    public String getDevice() {
        return device;
    }

    /**
     * Created eagerly when the class loads; the static checks below all read from this one object.
     */
    private static final DeviceInfo2 instance = new DeviceInfo2();

    /**
     * Each argument is applied on its own: a null argument keeps that field's current value, so a
     * call that passes only a model updates the model and leaves the other fields as they were.
     */
    public void setBuildInfo(String buildDevice, String buildBrand, String buildBoard, String buildHardware, String buildManufacturer, String buildModel, String buildHardwareName, String buildProduct) {
        if (buildDevice != null)
        {
            device = buildDevice;
        }

        if (buildBrand != null)
        {
            brand = buildBrand;
        }

        if (buildBoard != null)
        {
            board = buildBoard;
        }

        if (buildHardware != null)
        {
            hardware = buildHardware;
        }

        if (buildManufacturer != null)
        {
            manufacturer = buildManufacturer;
        }

        if (buildModel != null)
        {
            model = buildModel;
        }

        if (buildHardwareName!= null)
        {
            hardwareName = buildHardwareName;
        }

        if (buildProduct != null)
        {
            product = buildProduct;
        }
    }

    /**
     * isRooted searches these directories in order and appends su directly to each entry, so every
     * entry needs its trailing slash.
     */
    private static final String[] suPaths = {"/system/bin/", "/system/xbin/",
            "/system/sbin/", "/sbin/", "/vendor/bin/"};


    public static DeviceInfo2 getInstance() {
        return instance;
    }
    /**
     * Returns true at the first directory that holds a regular file named su, and false when none
     * does; a directory named su does not count because isFile fails for it.
     */
    public static boolean isRooted() {
        File file;
        boolean ret = false;
        for (String path : suPaths) {
            file = new File(path + "su");
            if (file.isFile() && file.exists()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean isEmulator() {
        // The first pass uses case-sensitive substring tests, so a model of generic_x86 matches
        // while Generic_x86 does not.
        boolean isEmulator =  getInstance().getBrand().contains("generic")
                || getInstance().getModel().contains("generic")
                || getInstance().getProduct().contains("sdk")
                || getInstance().getHardwareName().contains("goldfish")
                || getInstance().getManufacturer().contains("Genymotion")
                || getInstance().getProduct().contains("vbox86p")
                || getInstance().getModel().contains("vbox86p")
                || getInstance().getHardwareName().contains("vbox86");
        if (isEmulator){
            return  true;
        }
        // 模拟器的名字
        ArrayList<String> list = new ArrayList<String>(20);
        list.add("ttvm");
        list.add("nox");
        list.add("cancro");
        list.add("intel");
        list.add("vbox");
        list.add("vbox86");
        list.add("vbox86p");
        list.add("android_x86");
        list.add("sdk");
        list.add("emulator");
        list.add("netease");
        list.add("android");
        list.add("goldfish");
        list.add("generic");
        list.add("genymotion");
        // 获取硬件名称
        String hardwareName = getInstance().getHardwareName();
        // This second pass checks the lowercased hardware name for whole-string equality with the
        // list entries, so Goldfish matches goldfish here even though the case-sensitive first
        // pass missed it, while nox2 equals no entry.
        if (hardwareName != null && list.contains(hardwareName.toLowerCase())) {
            return true;
        }
        // 获取手机名称
        String devices = getInstance().getDevice();
        // The remaining checks are case-sensitive substring tests on single fields; the first hit
        // returns true, and false comes only when none of them matches.
        if (devices != null && (devices.contains("sdk") || devices.contains("emulator"))) {
            return true;
        }
        // 获取手机制造商
        String manufacturer = getInstance().getManufacturer();
        if (manufacturer != null && (manufacturer.contains("emulator") || manufacturer.contains("netease"))) {
            return true;
        }
        // 获取主板
        String board = getInstance().getBoard();
        if (board != null && (board.contains("android") || board.contains("goldfish"))) {
            return true;
        }

        return false;
    }

    public String getBrand() {
        return brand;
    }

    public String getBoard() {
        return board;
    }

    public String getHardware() {
        return hardware;
    }



    public String getModel() {
        return model;
    }

    public String getHardwareName() {
        return hardwareName;
    }

    public String getProduct() {
        return product;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }
}
