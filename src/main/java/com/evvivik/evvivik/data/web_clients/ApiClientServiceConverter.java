/*
 * Builds XML request bodies for account operations. Each body is an API element of Param
 * name/value pairs: a method name, the user fields and a fixed Android source. String inputs are
 * escaped for attribute values. changePassword and changeEmail send the md5 of the password, while
 * signInUser sends it escaped as-is.
 */
package com.evvivik.evvivik.data.web_clients;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiClientServiceConverter
{
	public static RequestBody forgetPassword(String email)
	{
		String xml = "<API>" +
				"<Param name=\"method\" value=\"user.forgotpassword2\"/>" +
				"<Param name=\"email\" value=\"" + escapeXml(email) + "\"/>" +
				"<Param name=\"source\" value=\"Android\"/>" +
				"</API>";

		// Only this body and signInUser declare a utf-8 charset; the others use a bare
		// application/xml type.
		RequestBody xmlBody = RequestBody.create(MediaType.parse("application/xml;charset=utf-8"), xml);
		return xmlBody;
	}

	public static RequestBody changePassword(String email, String pass)
	{
		// The password goes out as its MD5 hex digest, which needs no escaping because it holds
		// only 0-9 and a-f.
		String xml = "<API>" +
				"<Param name=\"method\" value=\"user.setattributes\"/>" +
				"<Param name=\"email\" value=\"" + escapeXml(email) +"\"/>" +
				"<Param name=\"password\" value=\"" + md5(pass) +"\"/>" +
				"<Param name=\"source\" value=\"Android\"/>" +
				"</API>";

		RequestBody xmlBody = RequestBody.create(MediaType.parse("application/xml"), xml);
		return xmlBody;
	}


	public static RequestBody findByEmail(String email)
	{
		String xml = "<API>" +
				"<Param name=\"method\" value=\"user.findbynameoremail\"/>" +
				"<Param name=\"email\" value=\"" + escapeXml(email) +"\"/>" +
				"<Param name=\"suggestNames\" value=\"false\"/>" +
				"<Param name=\"source\" value=\"Android\"/>" +
				"</API>";

		RequestBody xmlBody = RequestBody.create(MediaType.parse("application/xml"), xml);
		return xmlBody;
	}

	public static RequestBody changeEmail(String oldEmail, String newEmail, String pass, Boolean wantNewsLetter)
	{
		// The Boolean wrapper is concatenated as text, giving true, false, or null when the
		// wrapper itself is null.
		String xml = "<API>" +
				"<Param name=\"method\" value=\"user.setattributes\"/>" +
				"<Param name=\"email\" value=\"" + escapeXml(newEmail) +"\"/>" +
				"<Param name=\"old_email\" value=\"" + escapeXml(oldEmail) +"\"/>" +
				"<Param name=\"pass\" value=\"" + md5(pass) +"\"/>" +
				"<Param name=\"wantsmail\" value=\"" + wantNewsLetter +"\"/>" +
				"<Param name=\"source\" value=\"Android\"/>" +
				"</API>";

		RequestBody xmlBody = RequestBody.create(MediaType.parse("application/xml"), xml);
		return xmlBody;
	}

	public static RequestBody signInUser(String username, String email, String pass, boolean wantsEmail)
	{
		// wantsEmail renders as true or false, and this body ends with a newline, unlike the
		// others.
		String xml = "<API><Param name=\"method\" value=\"user.webregister\"/><Param name=\"name\" value=\"" + escapeXml(username) + "\" /><Param name=\"email\" value=\"" + escapeXml(email) + "\" /><Param name=\"pass\" value=\"" + escapeXml(pass) + "\" /><Param name=\"wantsEmail\" value=\"" + wantsEmail + "\" /><Param name=\"source\" value=\"Android\"/></API>\n";
		RequestBody xmlBody = RequestBody.create(MediaType.parse("application/xml;charset=utf-8"), xml);
		return xmlBody;
	}

	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
	 * characters. If MD5 is unavailable, it prints the stack trace and returns an empty string.
	 */
	public static String md5(final String s)
	{
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			// OR-ing with 0x100 forces a three-digit hex value, so substring(1,3) keeps a leading
			// zero: byte 0x0A gives 0x10A, then "10a", then "0a", and byte 0xFF gives "1ff", then
			// "ff".
			for (int i=0;i< messageDigest.length;i++)
				hexString.append(Integer.toHexString(0x100 | (messageDigest[i] & 0xFF)).substring(1,3));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	// Escapes user input for use inside an XML attribute value
	private static String escapeXml(String value)
	{
		// A null input stays null, which string concatenation then writes as the text null.
		if (value == null)
			return null;
		// The ampersand is replaced first so the & inside later entities is not escaped a second
		// time; for example a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}


}
