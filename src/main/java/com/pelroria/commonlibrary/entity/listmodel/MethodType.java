/*
 * Names the three request methods a list model can hold: POST, GET and POSTJSON.
 */
package com.pelroria.commonlibrary.entity.listmodel;

public enum MethodType {
	POST, GET,POSTJSON;
}
