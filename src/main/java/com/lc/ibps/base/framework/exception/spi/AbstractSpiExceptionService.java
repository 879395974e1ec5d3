package com.lc.ibps.base.framework.exception.spi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库异常分析服务，由 java.util.ServiceLoader 按 getClassName() 返回的异常类名查找。
 *
 */
public abstract class AbstractSpiExceptionService {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * @return 本服务处理的异常类全名
	 */
	public abstract String getClassName();

	/**
	 * @return 给用户看的异常信息
	 */
	public abstract String doAnalysis(Throwable throwable);

}
