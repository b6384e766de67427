/*
 * Flat record of one entry's contact and identity fields: names, a number, a licence number, phone
 * numbers, an email, creator and updater ids, and timestamps. Every accessor just reads or assigns
 * its field, with no validation or derived values.
 */
package Bean;

public class LvXingResultObj {
	private String contactperson;
	/**
	 * createid, id and updateid are primitive ints and read 0 when unset.
	 */
	private int createid;
	/**
	 * createtime and updatetime stay as unparsed Strings; no format is enforced.
	 */
	private String createtime;
	private String datastatus;
	/**
	 * email, mobilenumber and phonenumber are stored exactly as given, with no format check,
	 * trimming or normalisation.
	 */
	private String email;
	private int id;
	private String licensenumber;
	private String mobilenumber;
	private String phonenumber;
	/**
	 * travelallname is all lowercase here, so its accessors are getTravelallname and
	 * setTravelallname.
	 */
	private String travelallname;
	private String travelname;
	private String travelnumber;
	private int updateid;
	private String updatetime;

	public void setContactperson(String contactperson) {
		this.contactperson = contactperson;
	}

	public String getContactperson() {
		return contactperson;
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

	public void setDatastatus(String datastatus) {
		this.datastatus = datastatus;
	}

	public String getDatastatus() {
		return datastatus;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setLicensenumber(String licensenumber) {
		this.licensenumber = licensenumber;
	}

	public String getLicensenumber() {
		return licensenumber;
	}

	public void setMobilenumber(String mobilenumber) {
		this.mobilenumber = mobilenumber;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setTravelallname(String travelallname) {
		this.travelallname = travelallname;
	}

	public String getTravelallname() {
		return travelallname;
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

}
