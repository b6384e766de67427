/*
 * Holds one result: two int counters, an int success value and a list of ZhaoPianUserList entries,
 * each behind a plain getter and setter. The list is kept by the reference passed to setUserList
 * and stays null until then, so callers must check before iterating.
 */
package Bean;

import java.util.List;

public class ZhaoPianResultObj {
    private int successCount;
    private List<ZhaoPianUserList> userList;
    private int success;
    private int peoplecount;

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public void setUserList(List<ZhaoPianUserList> userList) {
        this.userList = userList;
    }

    public List<ZhaoPianUserList> getUserList() {
        return userList;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getSuccess() {
        return success;
    }

    public void setPeoplecount(int peoplecount) {
        this.peoplecount = peoplecount;
    }

    public int getPeoplecount() {
        return peoplecount;
    }
}
