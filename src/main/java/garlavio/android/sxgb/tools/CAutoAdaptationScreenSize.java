/*
 * Scales view sizes, margins and text sizes measured on a reference screen to the current screen
 * width. Every length, heights included, is multiplied by screenwidth and divided by the reference
 * width, so a view keeps its aspect ratio. Type codes 1 and 2 size LinearLayout children and may
 * set margins, code 3 is left alone, and any other code sizes through plain layout params without
 * margins. The array overloads apply the same values to each view.
 */
package garlavio.android.sxgb.tools;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CAutoAdaptationScreenSize {
	
    /**
     * 
     * @param controltype 控件类型(1.TextView;2.Button;3.WebView;4.其他控件)
     * @param view 控件
     * @param screenwidth 当前屏幕宽度
     * @param viewwidht 控件宽度(调试用的手机，单位是px)
     * @param viewheight 控件高度(调试用的手机，单位是px)
     * @param adaptatinonwidth 适配的手机屏幕宽度(用于调试的手机屏幕宽度)
     * @param margins 控件的四个边距
     */
	public static void FAutoAdaptationScreenSize(int controltype,View view,int screenwidth,int viewwidht,int viewheight,int adaptatinonwidth,int[] margins){
		// Errors such as a failed layout params cast or a zero reference width are logged, and the
		// view keeps its old size.
		try{
			switch(controltype){
				case 1:		//TextView
				case 2:		//Button
					// The cast needs the view's params to be LinearLayout.LayoutParams, which
					// carry the margins set below.
					LinearLayout.LayoutParams lllp=(LinearLayout.LayoutParams)view.getLayoutParams();
					if(viewwidht!=0){
						// Integer math truncates: a 200 px width made on a 720 px screen becomes
						// 1080*200/720 = 300 on a 1080 px screen, and 7 px becomes 10 rather than
						// 10.5. A zero width or height leaves that dimension unchanged.
						lllp.width=(screenwidth*viewwidht)/adaptatinonwidth;
					}
					if(viewheight!=0){
						lllp.height=(screenwidth*viewheight)/adaptatinonwidth;
					}
					// margins holds four values in left, top, right, bottom order, each scaled
					// like the width.
					if(margins!=null){
						int left=margins[0];
					    int top=margins[1];
					    int right=margins[2];
					    int bottom=margins[3];
						left=(screenwidth*left)/adaptatinonwidth;
						top=(screenwidth*top)/adaptatinonwidth;
						right=(screenwidth*right)/adaptatinonwidth;
						bottom=(screenwidth*bottom)/adaptatinonwidth;
						lllp.setMargins(left, top, right, bottom);
	            	}
					view.setLayoutParams(lllp);
					break;
				case 3:		//WebView
					break;
				default:	//其他控件
					// This branch never applies margins, even when the array is given.
					ViewGroup.LayoutParams lp=view.getLayoutParams();
					if(viewwidht!=0){
						lp.width=(screenwidth*viewwidht)/adaptatinonwidth;
					}
					if(viewheight!=0){
						lp.height=(screenwidth*viewheight)/adaptatinonwidth;
					}
					view.setLayoutParams(lp);
					break;
			}
		}catch(Exception e){
			Log.v("yhm","CAutoAdaptationScreenSize.FAutoAdaptationScreenSize()"+e.getMessage());
		}
	}
	
	/**
     * 
     * @param controltype 控件类型(1.TextView;2.Button;3.WebView;4.其他控件)
     * @param views 控件
     * @param screenwidth 当前屏幕宽度
     * @param viewwidht 控件宽度(调试用的手机，单位是px)
     * @param viewheight 控件高度(调试用的手机，单位是px)
     * @param adaptatinonwidth 适配的手机屏幕宽度(用于调试的手机屏幕宽度)
     * @param margins 控件的四个边距
     */
	public static void FAutoAdaptationScreenSize(int controltype,View[] views,int screenwidth,int viewwidht,int viewheight,int adaptatinonwidth,int[] margins){
		try{
			switch(controltype){
				case 1:		//TextView
				case 2:		//Button
					// An exception on one view ends the loop, so views before it keep their new
					// sizes and later ones are untouched.
					for(View view:views){
						LinearLayout.LayoutParams lllp=(LinearLayout.LayoutParams)view.getLayoutParams();
						if(viewwidht!=0){
							lllp.width=(screenwidth*viewwidht)/adaptatinonwidth;
						}
						if(viewheight!=0){
							lllp.height=(screenwidth*viewheight)/adaptatinonwidth;
						}
						if(margins!=null){
							int left=margins[0];
						    int top=margins[1];
						    int right=margins[2];
						    int bottom=margins[3];
							left=(screenwidth*left)/adaptatinonwidth;
							top=(screenwidth*top)/adaptatinonwidth;
							right=(screenwidth*right)/adaptatinonwidth;
							bottom=(screenwidth*bottom)/adaptatinonwidth;
							lllp.setMargins(left, top, right, bottom);
		            	}
						view.setLayoutParams(lllp);
					}
					break;
				case 3:		//WebView
					break;
				default:	//其他控件
					for(View view:views){
						ViewGroup.LayoutParams lp=view.getLayoutParams();
						if(viewwidht!=0){
							lp.width=(screenwidth*viewwidht)/adaptatinonwidth;
						}
						if(viewheight!=0){
							lp.height=(screenwidth*viewheight)/adaptatinonwidth;
						}
						view.setLayoutParams(lp);
					}
					break;
			}
		}catch(Exception e){
			Log.v("yhm","CAutoAdaptationScreenSize.FAutoAdaptationScreenSize()"+e.getMessage());
		}
	}
	
	/**
	 * Text size is testSize times screenwidth/adaptationwidth, cut to a whole number: 14 with a
	 * 720 px reference on a 1080 px screen gives 21, and 14 with 1080/810 gives 18. Codes other
	 * than 1 and 2 change nothing, and a failing cast is not caught here.
	 */
	public static void FAutoAdaptationScreenSizeForFontSize(int controltype,View view,int screenwidth,int adaptationwidth,int testSize){
		float rate=(float)screenwidth/(float)adaptationwidth;
		switch(controltype){
			case 1:		//TextView
				((TextView)view).setTextSize((int)(testSize*rate));
				break;
			case 2:		//Button
				((Button)view).setTextSize((int)(testSize*rate));
				break;
			default:
				break;
		}										
	}
	
	public static void FAutoAdaptationScreenSizeForFontSize(int controltype,View[] views,int screenwidth,int adaptationwidth,int testSize){
		float rate=(float)screenwidth/(float)adaptationwidth;
		for(View view:views){
			switch(controltype){
				case 1:		//TextView
					((TextView)view).setTextSize((int)(testSize*rate));
					break;
				case 2:		//Button
					((Button)view).setTextSize((int)(testSize*rate));
					break;
				default:
					break;
			}
		}										
	}
}
