/*
 * Holds a list of MerchantZhangDan records with a MerchantZhangDanPageObj, a result code, a
 * message and a MerchantResultObj, all behind plain accessors. Nothing here links or validates
 * these fields, so each getter returns null until its setter has been called.
 */
package Bean;

import java.util.List;

public class MerchantHomeZhangDanRoot {

    /**
     * Although the field is named basePageObj, its type is MerchantZhangDanPageObj, not
     * BasePageObj.
     */
    private MerchantZhangDanPageObj basePageObj;

    public void setBasePageObj(MerchantZhangDanPageObj basePageObj) {
        this.basePageObj = basePageObj;
    }

    public MerchantZhangDanPageObj getBasePageObj() {
        return basePageObj;
    }

    private String resultCode;
    private String resultMsg;
    private MerchantResultObj resultObj;


    private List<MerchantZhangDan> dataList;

    public void setDataList(List<MerchantZhangDan> dataList) {
        this.dataList = dataList;
    }

    public List<MerchantZhangDan> getDataList() {
        return dataList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultObj(MerchantResultObj resultObj) {
        this.resultObj = resultObj;
    }

    public MerchantResultObj getResultObj() {
        return resultObj;
    }

}
