/*
 * Receives a command's outcome: the returned value with ex null, or ex with result null when
 * doCommand threw. AbstractCommand calls it on the main thread.
 */
package cn.cntv.command;

public interface ICallBack<T> {
	void callBack(AbstractCommand<T> command, T result, Exception ex);
}
