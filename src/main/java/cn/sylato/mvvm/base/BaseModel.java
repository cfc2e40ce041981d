package cn.sylato.mvvm.base;

/**
 * Base of the data sources that a BaseViewModel holds.
 */
public class BaseModel {
}
