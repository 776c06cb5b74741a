/*
 * Immutable pair of strings: the constructor sets both once, and the getters only read them.
 */
package com.brameno.promoteads;

/**
 * One entry of KGetJsonLangDataAsyncTask.listNational: the country names and their list language.
 */
public class KNational {
	private String name;
	private String code;

	public KNational(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
