/*
 * Reads error_code and SessionID from a JSON reply into public fields when constructed.
 */
package com.p2p.core.network;

import com.p2p.core.utils.MyUtils;
import com.peldelia.liblog.LogUtils;

import org.json.JSONObject;

@Deprecated
public class ModifyLoginPasswordResult
{
	public String error_code;
	public String sessionId;

	public ModifyLoginPasswordResult(JSONObject jsonObject)
	{
		init(jsonObject);
	}

	private void init(JSONObject jsonObject)
	{
		try
		{
			error_code = jsonObject.getString("error_code");
			sessionId = jsonObject.getString("SessionID");
		}
		catch (Exception e)
		{
			// Catches any exception; a numeric error_code read before the failure is kept,
			// otherwise it becomes 997, and sessionId stays null.
			if (!MyUtils.isNumeric(error_code))
			{
				LogUtils.e("my", "ModifyLoginPasswordResult json解析错误");
				error_code = String
						.valueOf(997);
			}
		}
	}

}
