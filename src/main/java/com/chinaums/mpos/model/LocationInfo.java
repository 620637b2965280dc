/*
 * Region entry that can be sorted and passed between Android components through a `Parcel`. Every
 * string field starts as "" rather than null.
 */
package com.chinaums.mpos.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable,
		Comparable {
	
	String id = "";
	String superId = "";
	String code = "";
	String name = "";
	String abbrChs = "";
	String abbrLet = "";
	String pinyin = "";
	public boolean selected = false;
	
	/**
	 * Orders by `abbrLet` first, then by `pinyin`. For example, "B" sorts before "C"; with equal
	 * `abbrLet` "B", "baoding" sorts before "beijing".
	 */
	@Override
	public int compareTo(Object arg0) {
		// The argument is cast without a check, so only `LocationInfo` values can be compared.
		LocationInfo area = (LocationInfo)arg0;
		int flag = this.abbrLet.compareTo(area.getAbbrLet());
		return flag != 0 ? this.abbrLet.compareTo(area.getAbbrLet()) : this.pinyin.compareTo(area.getPinyin());

	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}



	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbbrChs() {
		return abbrChs;
	}

	public void setAbbrChs(String abbrChs) {
		this.abbrChs = abbrChs;
	}

	public String getAbbrLet() {
		return abbrLet;
	}

	public void setAbbrLet(String abbrLet) {
		this.abbrLet = abbrLet;
	}



	public String getSuperId() {
		return superId;
	}

	public void setSuperId(String superId) {
		this.superId = superId;
	}
	
	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "LocationInfo [id=" + id + ", superId=" + superId + ", code=" + code + ", name=" + name
				+ ", abbrChs=" + abbrChs + ", abbrLet=" + abbrLet + "]";
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Fields are written in a fixed order that `createFromParcel` reads back in exactly the
		// same order; adding or reordering a field means changing both sides.
		dest.writeString(id);
		dest.writeString(superId);
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(abbrChs);
		dest.writeString(abbrLet);
		dest.writeString(pinyin);
		// `selected` travels as the text "true" or "false" rather than as a primitive.
		dest.writeString(String.valueOf(selected));
	}

	public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
		public LocationInfo createFromParcel(Parcel in) {
			LocationInfo info = new LocationInfo();
			
			info.id = in.readString();
			info.superId = in.readString();
			info.code = in.readString();
			info.name = in.readString();
			info.abbrChs = in.readString();
			info.abbrLet = in.readString();
			info.pinyin = in.readString();
			// `Boolean.valueOf` gives true only for "true" (ignoring case); any other text,
			// including null, gives false.
			info.selected = Boolean.valueOf(in.readString());
			return info;
		}

		public LocationInfo[] newArray(int size) {
			return new LocationInfo[size];
		}
	};
}
