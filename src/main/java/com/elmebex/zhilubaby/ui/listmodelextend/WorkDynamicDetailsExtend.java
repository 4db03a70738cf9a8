/*
 * Declares an empty class with no fields or methods.
 */
package com.elmebex.zhilubaby.ui.listmodelextend;

public class WorkDynamicDetailsExtend {
	
}
