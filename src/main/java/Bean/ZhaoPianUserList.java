/*
 * Describes one user entry carried in a ZhaoPianResultObj list. It is a mutable bean in which
 * every private field has a plain setter and getter, with no validation, conversion or derived
 * value. Ids and codes are ints that read 0 until set. Times, paths and identifiers are Strings
 * kept exactly as given, and they are null until set.
 */
package Bean;

public class  ZhaoPianUserList {
    private String code;
    /**
     * createtime, updatetime and removetime are all Strings; nothing here parses them or checks
     * their order.
     */
    private String createtime;
    private int id;
    /**
     * Kept as a String, so leading zeros and any trailing letter survive; no length or checksum
     * test is applied.
     */
    private String idcardno;
    /**
     * An int total, so it reads 0 until set and cannot hold more than Integer.MAX_VALUE.
     */
    private int integralsum;
    private String journeyfacepath;
    private int journeyid;
    /**
     * As a String it keeps leading zeros and a leading plus sign, with no format check.
     */
    private String mobile;
    private String openId;
    /**
     * promoterid is an int and promotersnum is a String; nothing here ties them to each other or
     * to promotername.
     */
    private int promoterid;
    private String promotername;
    private String promotersnum;
    private String publicId;
    private String removetime;
    /**
     * sex, status and userorigin are raw int codes with no range check; their setters accept any
     * int.
     */
    private int sex;
    private int status;
    private String twocodepath;
    private String updatetime;
    private String username;
    private int userorigin;
    /**
     * vipFaceId and vipFacephoto are independent Strings; setting one does not change the other.
     */
    private String vipFaceId;
    private String vipFacephoto;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public void setIntegralsum(int integralsum) {
        this.integralsum = integralsum;
    }

    public int getIntegralsum() {
        return integralsum;
    }

    public void setJourneyfacepath(String journeyfacepath) {
        this.journeyfacepath = journeyfacepath;
    }

    public String getJourneyfacepath() {
        return journeyfacepath;
    }

    public void setJourneyid(int journeyid) {
        this.journeyid = journeyid;
    }

    public int getJourneyid() {
        return journeyid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setPromoterid(int promoterid) {
        this.promoterid = promoterid;
    }

    public int getPromoterid() {
        return promoterid;
    }

    public void setPromotername(String promotername) {
        this.promotername = promotername;
    }

    public String getPromotername() {
        return promotername;
    }

    public void setPromotersnum(String promotersnum) {
        this.promotersnum = promotersnum;
    }

    public String getPromotersnum() {
        return promotersnum;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setRemovetime(String removetime) {
        this.removetime = removetime;
    }

    public String getRemovetime() {
        return removetime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTwocodepath(String twocodepath) {
        this.twocodepath = twocodepath;
    }

    public String getTwocodepath() {
        return twocodepath;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUserorigin(int userorigin) {
        this.userorigin = userorigin;
    }

    public int getUserorigin() {
        return userorigin;
    }

    public void setVipFaceId(String vipFaceId) {
        this.vipFaceId = vipFaceId;
    }

    public String getVipFaceId() {
        return vipFaceId;
    }

    public void setVipFacephoto(String vipFacephoto) {
        this.vipFacephoto = vipFacephoto;
    }

    public String getVipFacephoto() {
        return vipFacephoto;
    }

}
