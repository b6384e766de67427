/*
 * Holds one promoter ledger entry as a mutable bean. Each private field has a plain setter and
 * getter, and no method validates, converts or derives a value. PromoterZhangDanAdapter reads
 * logopath, shopcode, recorddate, type and amount from it to draw one list row. Times and dates
 * are kept as Strings exactly as set. The total amount is a String, while price, rebate, multiple
 * and points are ints, and every int field reads 0 until set.
 */
package Bean;

public class PromoterZhangDan {

    private int id;
    /**
     * 推广员id
     */
    private int toid;
    /**
     * 推广店主账户账号
     */
    private String toname;
    /**
     * 列表类型，10导游，20商户，30推广员，40会员
     */
    private int userorigin;
    /**
     * 推广员编码
     */
    private String tocode;
    /**
     * 商户交易单编号
     */
    private String tracode;
    /**
     * The adapter calls equals on this value, so it must not be null when the entry is drawn. An
     * empty string hides the promoter_home_laizi label and any other value shows it; in both cases
     * this text becomes the row name.
     */
    private String shopcode;
    /**
     * A String, unlike the int gprotype; only its own accessors touch it here.
     */
    private String usgprotype;
    /**
     * 交易单id
     */
    private int traorderrecordid;
    /**
     * 商品图标路径
     */
    private String logopath;
    /**
     * 商品id
     */
    private int gproid;
    /**
     * 商品名称
     */
    private String gproname;
    /**
     *优惠设置，1：无赠送，2：商品原价，3：商品总额
     */
    private int activityid;
    /**
     * 交易阶段，1：上架中，2：下架中
     */
    private int status;
    /**
     *业务类型，10：托管，20：销售
     */
    private int gprotype;
    /**
     *业务类型名称
     */
    private String gprotypetext;
    /**
     *交易类型，10：加币，20：减币
     */
    private int type;
    /**
     * A raw int that reads 0 until set; checkstatustext is stored separately, and nothing here
     * keeps the code and its text in step.
     */
    private int checkstatus;
    /**
     *审核不成功理由
     */
    private String checkideal;
    /**
     * Stored as given; this class does not parse it or check its format.
     */
    private String buytime;
    /**
     *赚币记录提交时间
     */
    private String recorddate;
    /**
     *交易时间
     */
    private String createtime;
    /**
     *积分倍数比
     */
    private int multiple;
    /**
     *商品购买单价
     */
    private int orderprice;
    /**
     * Set independently; nothing here computes it from orderprice, multiple or integeral.
     */
    private int rebate;
    /**
     *总金额
     */
    private String amount;
    /**
     *积分金额
     */
    private int integeral;
    /**
     *创建人id
     */
    private int createid;
    /**
     *更新人id
     */
    private int updateid;
    /**
     * A String like createtime, with no parsing; no setter here fills it automatically.
     */
    private String updatetime;
    /**
     *交易单来源，1: 轻应用 2: 公众号
     */
    private int resource;
    /**
     *审核记录账号
     */
    private String checkusername;
    /**
     *审核人ID
     */
    private int checkuserid;
    private String checktime;
    private String checkstatustext;
    /**
     * bank and accountno are plain Strings with no format or length check.
     */
    private String bank;
    private String accountno;
    /**
     * The start and end values for recorddate and time are separate Strings; nothing checks that
     * either is set or that a start comes before its end.
     */
    private String endRecorddate;
    private String starttime;
    private String startRecorddate;
    private String endtime;
    /**
     *服务商户名称
     */
    private String shopname;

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

    /**
     * The adapter wraps this in new BigDecimal, so it must be a plain decimal string: "12.5" shows
     * as " + 12.50" for type 10. Null throws NullPointerException, and text such as "12,5" throws
     * NumberFormatException.
     */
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

    /**
     * The adapter appends this to a fixed upload base URL by string concatenation, so it should
     * start with a path separator, as in "/img/a.png". A null value becomes the text "null" inside
     * the URL.
     */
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

    /**
     * Shown verbatim as the row's time text.
     */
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

    /**
     * Must be non-null whenever the adapter draws this entry, because it calls
     * getShopcode().equals("").
     */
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

    /**
     * The adapter prefixes " + " for 10 and " - " for 20; for any other value it does not set the
     * money text at all.
     */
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

    /**
     * The setter accepts any int without checking it against the four codes listed on the field.
     */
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
