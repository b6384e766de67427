/*
 * Flat record of a single entry, holding strings for names, numbers and times and ints for ids and
 * counts, all behind plain getters and setters. The setters only assign, so no field is checked,
 * converted or derived from another. Unset strings read as null and unset ints read as 0.
 */
package Bean;

public class LookXingChengDanDataList {


    /**
     * Its accessors are spelled getTravelAllname and setTravelAllname, with a capital A, which
     * differs from the all-lowercase travelallname in LvXingResultObj. Code that copies between
     * the two classes has to map the names by hand.
     */
    private String travelAllname;

    /**
     * A primitive int, so an entry whose id was never set reads as 0 and cannot be told apart from
     * one whose id really is 0.
     */
    private int id;

    public void setTravelAllname(String travelAllname) {
        this.travelAllname = travelAllname;
    }

    public String getTravelAllname() {
        return travelAllname;
    }


    /**
     * All the time fields are kept as raw Strings with no parsing or format check, so comparing or
     * sorting them works on text order. That matches time order only if every value uses the same
     * fixed-width layout.
     */
    private String cometime;
    private String createtime;
    private String datastatus;
    private String entertime;
    private String exittime;
    private String getcardtime;
    private String groupnumber;
    /**
     * guideid, jurelationCount, peoplecount, status, staytime, travelid and updateid are primitive
     * ints, so each reads 0 until set, and null is not possible.
     */
    private int guideid;
    private String guidename;
    private String guidenumber;
    private String journeynumber;
    private String journeypicture;
    private int jurelationCount;
    private String memo;
    private String nationality;
    private int peoplecount;
    private String shoppingpreferences;
    /**
     * status is an int with no allowed range enforced here, while datastatus is a separate String;
     * setting one never changes the other.
     */
    private int status;
    private int staytime;
    private int travelid;
    private String travelname;
    private String travelnumber;
    private int updateid;
    private String updatetime;


    /**
     * Each setter stores the reference it is given, including null, and no setter touches any
     * other field, so callers may set the fields in any order.
     */
    public void setCometime(String cometime) {
        this.cometime = cometime;
    }

    public String getCometime() {
        return cometime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setDatastatus(String datastatus) {
        this.datastatus = datastatus;
    }

    public String getDatastatus() {
        return datastatus;
    }

    public void setEntertime(String entertime) {
        this.entertime = entertime;
    }

    public String getEntertime() {
        return entertime;
    }

    public void setExittime(String exittime) {
        this.exittime = exittime;
    }

    public String getExittime() {
        return exittime;
    }

    public void setGetcardtime(String getcardtime) {
        this.getcardtime = getcardtime;
    }

    public String getGetcardtime() {
        return getcardtime;
    }

    public void setGroupnumber(String groupnumber) {
        this.groupnumber = groupnumber;
    }

    public String getGroupnumber() {
        return groupnumber;
    }

    public void setGuideid(int guideid) {
        this.guideid = guideid;
    }

    public int getGuideid() {
        return guideid;
    }

    public void setGuidename(String guidename) {
        this.guidename = guidename;
    }

    public String getGuidename() {
        return guidename;
    }

    public void setGuidenumber(String guidenumber) {
        this.guidenumber = guidenumber;
    }

    public String getGuidenumber() {
        return guidenumber;
    }

    /**
     * The id accessors sit among the alphabetical ones even though the field is declared near the
     * top.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setJourneynumber(String journeynumber) {
        this.journeynumber = journeynumber;
    }

    public String getJourneynumber() {
        return journeynumber;
    }

    public void setJourneypicture(String journeypicture) {
        this.journeypicture = journeypicture;
    }

    public String getJourneypicture() {
        return journeypicture;
    }

    public void setJurelationCount(int jurelationCount) {
        this.jurelationCount = jurelationCount;
    }

    public int getJurelationCount() {
        return jurelationCount;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationality() {
        return nationality;
    }

    public void setPeoplecount(int peoplecount) {
        this.peoplecount = peoplecount;
    }

    public int getPeoplecount() {
        return peoplecount;
    }

    public void setShoppingpreferences(String shoppingpreferences) {
        this.shoppingpreferences = shoppingpreferences;
    }

    public String getShoppingpreferences() {
        return shoppingpreferences;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStaytime(int staytime) {
        this.staytime = staytime;
    }

    public int getStaytime() {
        return staytime;
    }

    public void setTravelid(int travelid) {
        this.travelid = travelid;
    }

    public int getTravelid() {
        return travelid;
    }

    public void setTravelname(String travelname) {
        this.travelname = travelname;
    }

    public String getTravelname() {
        return travelname;
    }

    public void setTravelnumber(String travelnumber) {
        this.travelnumber = travelnumber;
    }

    public String getTravelnumber() {
        return travelnumber;
    }

    public void setUpdateid(int updateid) {
        this.updateid = updateid;
    }

    public int getUpdateid() {
        return updateid;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    /**
     * nationalityname is held apart from nationality, and neither setter fills the other, so code
     * needing both must set both.
     */
    private String nationalityname;

    public String getNationalityname() {
        return nationalityname;
    }

    public void setNationalityname(String nationalityname) {
        this.nationalityname = nationalityname;
    }

}
