/*
 * Maps a PostgreSQL driver exception to a message: code 0 with SQLState 22001 gets a
 * column-too-short text quoting a length from the driver message, and anything else returns that
 * message unchanged.
 */
package com.lc.ibps.base.framework.exception.spi.postgres;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.base.framework.exception.spi.AbstractSpiExceptionService;

import org.postgresql.util.PSQLException;

public class SpiExceptionServicePSQLException extends AbstractSpiExceptionService {

	public String getClassName() {
		return PSQLException.class.getName();
	}

	@Override
	public String doAnalysis(Throwable throwable) {
		StringBuilder result = new StringBuilder();

		PSQLException exception = (PSQLException) throwable;
		int errorCode = exception.getErrorCode();
		String state = exception.getSQLState();
		logger.debug("errorCode = {}, state = {}.", errorCode, state);

		if (0 == errorCode && "22001".equals(state)) {
			// <SQLState22001> 表明错误类型为数值或字符串长度的值
			String maxLength = ReUtil.get("[\\d]+", exception.getMessage(), 0);
			result.append("数据库字段长度不够，无法保存超过字段长度限制的内容！最大长度<").append(maxLength).append(">");
		} else {
			result.append(throwable.getMessage());
		}
		return result.toString();
	}
}
