/*
 * Mutable holder of twelve string fields describing one PCM entry, read and written only through
 * plain getters and setters with no validation or conversion.
 */
package com.garlelin.libserver.version1.entity.request.machine;

/*
 * pcm通道Bean对象
 * */
public class PcmInfo {
    private String card;
    private String classStr;
    private String device;
    private String id;
    private String name;
    private String path;
    private String stream;
    private String subclass;
    private String subdevice;
    /**
     * This field and subdevices_count are strings, so comparing them numerically needs parsing
     * first, and an unset value reads back as null rather than zero.
     */
    private String subdevices_avail;
    private String subdevices_count;
    private String subname;

    /**
     * Every getter returns the stored reference as is and gives null if the matching setter was
     * never called.
     */
    public String getCard() {
        return card;
    }

    public String getClassStr() {
        return classStr;
    }

    public String getDevice() {
        return device;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getStream() {
        return stream;
    }

    public String getSubclass() {
        return subclass;
    }

    public String getSubdevice() {
        return subdevice;
    }

    public String getSubdevices_avail() {
        return subdevices_avail;
    }

    public String getSubdevices_count() {
        return subdevices_count;
    }

    public String getSubname() {
        return subname;
    }

    /**
     * Setters accept any value, including null or empty strings, and overwrite the previous value
     * without checks.
     */
    public void setCard(String card) {
        this.card = card;
    }

    public void setClassStr(String classStr) {
        this.classStr = classStr;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }

    public void setSubdevice(String subdevice) {
        this.subdevice = subdevice;
    }

    /**
     * The underscore spelling here and in the other subdevices accessors differs from the camel
     * case of the rest, so code looking these up by name must use it exactly.
     */
    public void setSubdevices_avail(String subdevices_avail) {
        this.subdevices_avail = subdevices_avail;
    }

    public void setSubdevices_count(String subdevices_count) {
        this.subdevices_count = subdevices_count;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }
}
