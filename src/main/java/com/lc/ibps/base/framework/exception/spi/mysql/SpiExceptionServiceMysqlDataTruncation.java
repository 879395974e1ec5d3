/*
 * Maps a MySQL data-truncation exception to a message. For the data-too-long code, it pulls the
 * first single-quoted identifier from the driver message as the column name and puts it into the
 * text. Other codes return the message unchanged.
 */
package com.lc.ibps.base.framework.exception.spi.mysql;

import cn.hutool.core.util.ReUtil;

import com.lc.ibps.base.framework.exception.spi.AbstractSpiExceptionService;
import com.mysql.jdbc.MysqlDataTruncation;
import com.mysql.jdbc.MysqlErrorNumbers;

public class SpiExceptionServiceMysqlDataTruncation extends AbstractSpiExceptionService {

	public String getClassName() {
		return MysqlDataTruncation.class.getName();
	}

	@Override
	public String doAnalysis(Throwable throwable) {
		StringBuilder result = new StringBuilder();
		MysqlDataTruncation exception = (MysqlDataTruncation) throwable;

		int errorCode = exception.getErrorCode();
		String state = exception.getSQLState();
		logger.debug("errorCode = {}, state = {}.", errorCode, state);

		if (MysqlErrorNumbers.ER_DATA_TOO_LONG == errorCode) { // 列 'RECORDER' 的数据被截断
			// 无法获取到表信息
			String column = ReUtil.get("'[a-zA-Z\\_]{1}[a-zA-Z\\d\\_]*'", exception.getMessage(), 0);
			result.append("数据库字段").append(column).append("长度不够，无法保存超过字段长度限制的内容！");
		} else {
			result.append(throwable.getMessage());
		}
		return result.toString();
	}

}
