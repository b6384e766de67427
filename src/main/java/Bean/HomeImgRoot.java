/*
 * Holds a list of HomeImg entries with a BasePageObj, a result code, a message and a
 * MerchantResultObj, all behind plain accessors. No field is set up or checked here, so each
 * getter returns null until its setter has run.
 */
package Bean;

import java.util.List;

public class HomeImgRoot {

    /**
     * Typed as BasePageObj, while the sibling wrappers each use their own page type.
     */
    private BasePageObj basePageObj;

    public void setBasePageObj(BasePageObj basePageObj) {
        this.basePageObj = basePageObj;
    }

    public BasePageObj getBasePageObj() {
        return basePageObj;
    }

    private String resultCode;
    private String resultMsg;
    private MerchantResultObj resultObj;


    private List<HomeImg> dataList;

    public void setDataList(List<HomeImg> dataList) {
        this.dataList = dataList;
    }

    public List<HomeImg> getDataList() {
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
