/*
 * Serializable record of one place with address parts, server ids and coordinates. The long
 * constructor fills every field except division, which only setDivision sets, and the no-argument
 * constructor leaves all at defaults. dbId is set only by that constructor and has neither getter
 * nor setter, so it can be read only from inside the package.
 */
package cn.sylato.bean;

import java.io.Serializable;

/**
 * A place (family) of the account: the address, the server's id, zone and LBS code, and the row id
 * in the u_local_1 table.
 */
public class LocalInfo implements Serializable {
	/**
	 * A long, unlike id and zoneId, which are ints; it stays 0 when built with the no-argument
	 * constructor.
	 */
	long dbId;
	String country_code;
	String province;
	String city;
	String addr_1;
	String addr_2;
	String zip_code;
	String localName;
	String countryName;
	int id;
	int zoneId;
	/**
	 * Like longitude, it reads 0.0 when never set, which is indistinguishable from a real
	 * coordinate on the equator or the prime meridian.
	 */
	double latitude;
	double longitude;
	int lbsCode;
	String division;

	public LocalInfo() {
	}

	/**
	 * Eight String parameters come in a row, from country_code to countryName, so swapped
	 * arguments compile without error and are stored in the wrong fields; the same goes for the
	 * int and double pairs.
	 */
	public LocalInfo(long dbId, String country_code, String province, String city, String addr_1, String addr_2, String zip_code,
			String localName, String countryName, int id, int zoneId, double latitude, double longitude, int lbsCode) {
		this.dbId = dbId;
		this.country_code = country_code;
		this.province = province;
		this.city = city;
		this.addr_1 = addr_1;
		this.addr_2 = addr_2;
		this.zip_code = zip_code;
		this.localName = localName;
		this.countryName = countryName;
		this.id = id;
		this.zoneId = zoneId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.lbsCode = lbsCode;
	}
	public String getCountry_code() {
		return country_code;
	}
	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAddr_1() {
		return addr_1;
	}
	public void setAddr_1(String addr_1) {
		this.addr_1 = addr_1;
	}
	public String getAddr_2() {
		return addr_2;
	}
	public void setAddr_2(String addr_2) {
		this.addr_2 = addr_2;
	}
	public String getZip_code() {
		return zip_code;
	}
	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}
	public String getLocalName() {
		return localName;
	}
	public void setLocalName(String localName) {
		this.localName = localName;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getZoneId() {
		return zoneId;
	}
	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public int getLbsCode() {
		return lbsCode;
	}
	public void setLbsCode(int lbsCode) {
		this.lbsCode = lbsCode;
	}
	public String getDivision() {
		return division;
	}
	public void setDivision(String division) {
		this.division = division;
	}
}
