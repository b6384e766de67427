/*
 * Flat record of one entry holding about forty fields: amounts, check details, shop and product
 * names, record dates and ids. All accessors just read or assign their field. No field is computed
 * from another, so related values such as a code and its display text can disagree unless the
 * caller keeps them in step.
 */
package Bean;

public class MerchantZhangDan {


    private String accountno;
    private int activityid;
    /**
     * amount and totalfee are Strings, while orderprice, rebate, integeral and multiple are ints.
     * Any arithmetic that mixes them needs the strings parsed first, and that fails if a string is
     * null or not numeric.
     */
    private String amount;
    private String bank;
    private String buytime;
    private String checkideal;
    /**
     * checkstatus is an int and checkstatustext a separate String; setting the number never
     * updates the text.
     */
    private int checkstatus;
    private String checkstatustext;
    /**
     * checktime, buytime, createtime, starttime, endtime and updatetime are kept as unparsed
     * Strings with no format enforced.
     */
    private String checktime;
    /**
     * checkuserid and checkusername are stored independently, so one id does not guarantee its
     * matching name.
     */
    private int checkuserid;
    private String checkusername;
    private int createid;
    private String createtime;
    /**
     * endRecorddate and startRecorddate sit beside the single recorddate field, and no rule here
     * keeps start before end or relates either to recorddate.
     */
    private String endRecorddate;
    private String endtime;
    private int gproid;
    private String gproname;
    /**
     * gprotype is an int with gprotypetext as its separate text, and usgprotype is a further
     * String. None of the three is derived from the others.
     */
    private int gprotype;
    private String gprotypetext;
    /**
     * id, type and every other int field read 0 when unset, so 0 cannot mean "missing" apart from
     * a real 0.
     */
    private int id;
    private int integeral;
    private String logopath;
    private int multiple;
    /**
     * orderprice is an int, so it holds whole numbers only, and any fractional part has to be
     * dropped before it is set.
     */
    private int orderprice;
    private int rebate;
    private String recorddate;
    /**
     * resource and userorigin are plain ints with no range or allowed values checked here.
     */
    private int resource;
    /**
     * shopcode, shopname and logopath are stored as given; a null logopath is accepted.
     */
    private String shopcode;
    private String shopname;
    private String startRecorddate;
    private String starttime;
    private int status;
    /**
     * tocode, toid and toname, and likewise tracode and traorderrecordid, are set one by one, so
     * they must be assigned together to stay consistent.
     */
    private String tocode;
    private int toid;
    private String toname;
    private String totalfee;
    private String tracode;
    private int traorderrecordid;
    private int type;
    private int updateid;
    private String updatetime;
    private int userorigin;
    private String usgprotype;

    /**
     * The totalfee accessors come first, out of the alphabetical order of the rest; order has no
     * effect on behaviour.
     */
    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank() {
        return bank;
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }

    public String getBuytime() {
        return buytime;
    }

    public void setCheckideal(String checkideal) {
        this.checkideal = checkideal;
    }

    public String getCheckideal() {
        return checkideal;
    }

    public void setCheckstatus(int checkstatus) {
        this.checkstatus = checkstatus;
    }

    public int getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatustext(String checkstatustext) {
        this.checkstatustext = checkstatustext;
    }

    public String getCheckstatustext() {
        return checkstatustext;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setCheckuserid(int checkuserid) {
        this.checkuserid = checkuserid;
    }

    public int getCheckuserid() {
        return checkuserid;
    }

    public void setCheckusername(String checkusername) {
        this.checkusername = checkusername;
    }

    public String getCheckusername() {
        return checkusername;
    }

    public void setCreateid(int createid) {
        this.createid = createid;
    }

    public int getCreateid() {
        return createid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setEndRecorddate(String endRecorddate) {
        this.endRecorddate = endRecorddate;
    }

    public String getEndRecorddate() {
        return endRecorddate;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setGproid(int gproid) {
        this.gproid = gproid;
    }

    public int getGproid() {
        return gproid;
    }

    public void setGproname(String gproname) {
        this.gproname = gproname;
    }

    public String getGproname() {
        return gproname;
    }

    public void setGprotype(int gprotype) {
        this.gprotype = gprotype;
    }

    public int getGprotype() {
        return gprotype;
    }

    public void setGprotypetext(String gprotypetext) {
        this.gprotypetext = gprotypetext;
    }

    public String getGprotypetext() {
        return gprotypetext;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIntegeral(int integeral) {
        this.integeral = integeral;
    }

    public int getIntegeral() {
        return integeral;
    }

    public void setLogopath(String logopath) {
        this.logopath = logopath;
    }

    public String getLogopath() {
        return logopath;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setOrderprice(int orderprice) {
        this.orderprice = orderprice;
    }

    public int getOrderprice() {
        return orderprice;
    }

    public void setRebate(int rebate) {
        this.rebate = rebate;
    }

    public int getRebate() {
        return rebate;
    }

    public void setRecorddate(String recorddate) {
        this.recorddate = recorddate;
    }

    public String getRecorddate() {
        return recorddate;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }

    public void setShopcode(String shopcode) {
        this.shopcode = shopcode;
    }

    public String getShopcode() {
        return shopcode;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopname() {
        return shopname;
    }

    public void setStartRecorddate(String startRecorddate) {
        this.startRecorddate = startRecorddate;
    }

    public String getStartRecorddate() {
        return startRecorddate;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTocode(String tocode) {
        this.tocode = tocode;
    }

    public String getTocode() {
        return tocode;
    }

    public void setToid(int toid) {
        this.toid = toid;
    }

    public int getToid() {
        return toid;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getToname() {
        return toname;
    }

    public void setTracode(String tracode) {
        this.tracode = tracode;
    }

    public String getTracode() {
        return tracode;
    }

    public void setTraorderrecordid(int traorderrecordid) {
        this.traorderrecordid = traorderrecordid;
    }

    public int getTraorderrecordid() {
        return traorderrecordid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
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

    public void setUserorigin(int userorigin) {
        this.userorigin = userorigin;
    }

    public int getUserorigin() {
        return userorigin;
    }

    public void setUsgprotype(String usgprotype) {
        this.usgprotype = usgprotype;
    }

    public String getUsgprotype() {
        return usgprotype;
    }

}
