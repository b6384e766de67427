/*
 * Groups a list of GuideKeTang items with a paging object, a result code, a message and a
 * MerchantResultObj, each behind a plain getter and setter. Nothing here fills, checks or links
 * these fields, so every one stays null until a caller sets it.
 */
package Bean;

import java.util.List;

public class GuideKeTangRoot {

    /**
     * The paging field is typed GuideKeTangPageObj, unlike the BasePageObj used by HomeImgRoot, so
     * the two wrappers cannot share paging handling.
     */
    private GuideKeTangPageObj basePageObj;

    public void setBasePageObj(GuideKeTangPageObj basePageObj) {
        this.basePageObj = basePageObj;
    }

    public GuideKeTangPageObj getBasePageObj() {
        return basePageObj;
    }

    private String resultCode;
    private String resultMsg;
    private MerchantResultObj resultObj;


    private List<GuideKeTang> dataList;

    public void setDataList(List<GuideKeTang> dataList) {
        this.dataList = dataList;
    }

    public List<GuideKeTang> getDataList() {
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
