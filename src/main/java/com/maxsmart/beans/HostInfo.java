/*
 * Holds one row of the host table as plain fields, with a getter and a setter for each. BSystemDB
 * fills it by column position in QueryHostById and writes every field except id back in
 * UpdateHost, so a field left null is stored as NULL. NumberN, ISNUMN and ISMESN together describe
 * slot N. No value is checked here, so the flags and the delay hold whatever strings the caller
 * set.
 */
package com.maxsmart.beans;

/**
 * One alarm host: its own phone number, its five alarm numbers, whether each
 * is called (ISNUM) or texted (ISMES) on alarm ("1" or "0"), and its alone
 * delay in seconds. Values never set stay null.
 */
public class HostInfo {
	/**
	 * The row key. UpdateHost matches rows on it and never writes it, so it must already name a
	 * stored row.
	 */
	private int id;
	/**
	 * Kept as text, like every other field, because each table column is TEXT.
	 */
	private String Host_number;
	private String Number1;
	private String Number2;
	private String Number3;
	private String Number4;
	private String Number5;
	/**
	 * Flags are strings such as "1" or "0". A column never written reads back null, not "0", so a
	 * null flag is neither value.
	 */
	private String ISNUM1;
	private String ISNUM2;
	private String ISNUM3;
	private String ISNUM4;
	private String ISNUM5;
	/**
	 * Same slot numbering as the ISNUM fields: ISMES3 belongs to Number3.
	 */
	private String ISMES1;
	private String ISMES2;
	private String ISMES3;
	private String ISMES4;
	private String ISMES5;
	/**
	 * The delay in seconds as text, for example "45". It stays null until something sets it.
	 */
	private String Alonedely;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHost_number() {
		return Host_number;
	}

	public void setHost_number(String Host_number) {
		this.Host_number = Host_number;
	}

	public String getNumber1() {
		return Number1;
	}

	public void setNumber1(String Number1) {
		this.Number1 = Number1;
	}

	public String getNumber2() {
		return Number2;
	}

	public void setNumber2(String Number2) {
		this.Number2 = Number2;
	}

	public String getNumber3() {
		return Number3;
	}

	public void setNumber3(String Number3) {
		this.Number3 = Number3;
	}

	public String getNumber4() {
		return Number4;
	}

	public void setNumber4(String Number4) {
		this.Number4 = Number4;
	}

	public String getNumber5() {
		return Number5;
	}

	public void setNumber5(String Number5) {
		this.Number5 = Number5;
	}

	public String getISNUM1() {
		return ISNUM1;
	}

	public void setISNUM1(String ISNUM1) {
		this.ISNUM1 = ISNUM1;
	}

	public String getISNUM2() {
		return ISNUM2;
	}

	public void setISNUM2(String ISNUM2) {
		this.ISNUM2 = ISNUM2;
	}

	public String getISNUM3() {
		return ISNUM3;
	}

	public void setISNUM3(String ISNUM3) {
		this.ISNUM3 = ISNUM3;
	}

	public String getISNUM4() {
		return ISNUM4;
	}

	public void setISNUM4(String ISNUM4) {
		this.ISNUM4 = ISNUM4;
	}

	public String getISNUM5() {
		return ISNUM5;
	}

	public void setISNUM5(String ISNUM5) {
		this.ISNUM5 = ISNUM5;
	}

	public String getISMES1() {
		return ISMES1;
	}

	public void setISMES1(String ISMES1) {
		this.ISMES1 = ISMES1;
	}

	public String getISMES2() {
		return ISMES2;
	}

	public void setISMES2(String ISMES2) {
		this.ISMES2 = ISMES2;
	}

	public String getISMES3() {
		return ISMES3;
	}

	public void setISMES3(String ISMES3) {
		this.ISMES3 = ISMES3;
	}

	public String getISMES4() {
		return ISMES4;
	}

	public void setISMES4(String ISMES4) {
		this.ISMES4 = ISMES4;
	}

	public String getISMES5() {
		return ISMES5;
	}

	public void setISMES5(String ISMES5) {
		this.ISMES5 = ISMES5;
	}

	public String getAlonedely() {
		return Alonedely;
	}

	public void setAlonedely(String Alonedely) {
		this.Alonedely = Alonedely;
	}
}
