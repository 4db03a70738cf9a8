/*
 * Holds a contact that can be added: avatar, name, origin text and a date, all set together by the
 * constructor and editable through setters.
 */
package com.elmebex.zhilubaby.bean;

/**
 * 描述: 需要被添加的联系人
 */
public class ContactToAdd
{

	@Override
	public String toString()
	{
		// The name field is printed under the label nickName.
		return "ContactToAdd [avatar=" + avatar + ", nickName=" + name
				+ ", wherefrom=" + wherefrom + ", date=" + date + "]";
	}

	private String avatar, name, wherefrom;

	/**
	 * date is a primitive long, so every instance carries a number and never null.
	 */
	private long date;

	public ContactToAdd(String avatar, String name, String wherefrom, long date)
	{
		super();
		this.avatar = avatar;
		this.name = name;
		this.wherefrom = wherefrom;
		this.date = date;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public void setAvatar(String avatar)
	{
		this.avatar = avatar;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getWherefrom()
	{
		return wherefrom;
	}

	public void setWherefrom(String wherefrom)
	{
		this.wherefrom = wherefrom;
	}

	public long getDate()
	{
		return date;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

}
