/*
 * Base activity that fixes the setup order for its subclasses. It hides the title bar, then runs
 * getExtraParams, loadViewLayout, findViewById, setListener and processLogic in turn, and finally
 * adds itself to AppManager. It also offers string-named overloads of setContentView and
 * findViewById, which resolve names through DynamicResource.
 */
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.mk.game.union.sdk.common.utils_base.utils.DynamicResource;

/** 
 * @explain 所有使用模版布局的Activity所继承的基类
 */
public abstract class PayBaseActivity extends Activity implements OnClickListener {
	protected Activity mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before any content view is set, so this comes
		// before super.onCreate and initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		// This must be set before initView, because the string overloads pass mContext to
		// DynamicResource.
		mContext = this;
		this.initView();
		AppManager.getInstance().add(this);
	}

	private void initView() {
		// 获取外调的参数
		this.getExtraParams();
		// 加载布局
		this.loadViewLayout();
		// 初始化组件
		this.findViewById();
		// 为组件设置监听
		this.setListener();
		// 逻辑处理
		this.processLogic();
	}

	// 获取外调的参数
	abstract protected void getExtraParams();

	// 加载布局
	abstract protected void loadViewLayout();

	// 初始化组件
	abstract protected void findViewById();
	
	@Override
	public void setContentView(int layoutId) {
		super.setContentView(layoutId);
	}
	
	public void setContentView(String layoutName){
		super.setContentView(DynamicResource.layout(mContext, layoutName));
	}
	
	@Override
	public View findViewById(int viewId) {
		return super.findViewById(viewId);
	}
	
	public View findViewById(String idName) {
		return super.findViewById(DynamicResource.id(mContext, idName));
	}
	
	// 为组件设置监听
	abstract protected void setListener();

	// 逻辑处理
	abstract protected void processLogic();
}
