/*
 * Parses a JSON reply into error_code, ID and VKey strings from the constructor via init; on a
 * parse failure ID and VKey become empty and a non-numeric error_code becomes 997.
 */
package com.p2p.core.network;

import com.p2p.core.utils.MyUtils;
import com.peldelia.liblog.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CheckPhoneVKeyResult
{
	private String error_code;
	private String ID;
	private String VKey;

	public void setError_code(String error_code)
	{
		this.error_code = error_code;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public void setVKey(String vKey)
	{
		VKey = vKey;
	}

	public String getError_code()
	{
		return error_code;
	}

	public String getID()
	{
		return ID;
	}

	public String getVKey()
	{
		return VKey;
	}

	public CheckPhoneVKeyResult(JSONObject jsonObject)
	{
		init(jsonObject);
	}

	private void init(JSONObject jsonObject)
	{
		try
		{
			// getString throws when a key is missing, so keys are read in this order and a failure
			// stops at the first absent one.
			error_code = jsonObject.getString("error_code");
			ID = jsonObject.getString("ID");
			VKey = jsonObject.getString("VKey");
		}
		catch (JSONException e)
		{
			ID = "";
			VKey = "";
			// A numeric error_code read before the failure is kept, so a reply with a code but no
			// ID still reports that code.
			if (!MyUtils.isNumeric(error_code))
			{
				LogUtils.e("my", "LoginResult json解析错误");
				error_code = String
						.valueOf(997);
			}
		}
	}
}
