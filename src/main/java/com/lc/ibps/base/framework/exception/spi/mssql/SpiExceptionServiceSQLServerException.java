/*
 * Maps a SQL Server driver exception to a message: error 8152 gets a fixed column-too-short text,
 * and any other code returns the exception's own message.
 */
package com.lc.ibps.base.framework.exception.spi.mssql;

import com.lc.ibps.base.framework.exception.spi.AbstractSpiExceptionService;
import com.microsoft.sqlserver.jdbc.SQLServerException;

public class SpiExceptionServiceSQLServerException extends AbstractSpiExceptionService {

	public String getClassName() {
		return SQLServerException.class.getName();
	}

	@Override
	public String doAnalysis(Throwable throwable) {
		StringBuilder result = new StringBuilder();
		// The cast assumes the caller matched the throwable to getClassName; any other type throws
		// ClassCastException.
		SQLServerException exception = (SQLServerException) throwable;
		int errorCode = exception.getErrorCode();
		String state = exception.getSQLState();
		logger.debug("errorCode = {}, state = {}.", errorCode, state);

		if (8152 == errorCode) { // 字符串或二进制数据将被截断。
			// 具体表没有
			result.append("数据库字段长度不够，无法保存超过字段长度限制的内容！");
		} else {
			result.append(throwable.getMessage());
		}
		return result.toString();
	}

}
