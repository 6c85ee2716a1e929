package com.ixrorex.emf.emodel.util;

/**
 * The EModel code's name for {@link com.ixrorex.utils.exception.ExceptionUtil}, whose
 * getStackTrace and getExceptionSummary it inherits.
 */
public class ExceptionUtil extends com.ixrorex.utils.exception.ExceptionUtil {
}
