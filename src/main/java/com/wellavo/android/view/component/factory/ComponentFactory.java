/*
 * Turns a ComponentSpec into a ready ComponentView. createComponent chooses an implementation
 * class from the entity class name, the keyframe animation types, the zoom flag and the image
 * type. It builds that class by reflection through ObjectFactory, using a (Context, ComponentData)
 * constructor. It then sizes and positions the view in screen pixels, copies the spec's data onto
 * it and calls load(). Template entities go to ModuleComponentMap instead, and the static
 * componentClassMap is both the gate for supported entity names and the fallback lookup.
 * dispatchEvent stands apart: it runs matching Behavior entries through BookController.
 */
package com.wellavo.android.view.component.factory;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.wellavo.android.behavior.BookController;
import com.wellavo.android.AppConfig;
import com.wellavo.android.common.ScreenMetrics;
import com.wellavo.android.model.ActionModel;
import com.wellavo.android.model.Behavior;
import com.wellavo.android.model.ComponentData;
import com.wellavo.android.model.ComponentSpec;
import com.wellavo.android.model.image.CarouselData;
import com.wellavo.android.common.util.ObjectFactory;
import com.wellavo.android.view.component.AnimationAwareComponent;
import com.wellavo.android.view.component.base.ComponentView;
import com.wellavo.android.view.component.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ComponentFactory {
	/**
	 * Raw map from entity class names in "package::Class" form to the Android class name to
	 * instantiate; lookups are exact, so a name missing here makes createComponent return null.
	 */
	private static HashMap componentClassMap = new HashMap();
	public static final String normalImage = "normal_image";
	public static final String textHorImage = "text_hor_image";
	public static final String textVerImage = "text_ver_image";
	/**
	 * Same string as the key of the video entry in componentClassMap.
	 */
	public static final String localVideoComponent = "com.wellavo.flex.components.objects.wellavoVideo::WellavoLocalVideoComponent";

	/**
	 * Returns null for an unregistered entity name, an unsupported template module, or a failure
	 * before any component is assigned; on a later exception it logs and returns the partly set up
	 * component. load() runs on the calling thread.
	 */
	public static ComponentView createComponent(ComponentSpec spec, View parent) {
		ComponentView component = null;

		Class[] argsClass = new Class[] { Context.class, ComponentData.class };
		Object[] argsApp = new Object[] { parent.getContext(), spec.component };
		float[] rect = null;

		// The spec rotation is copied onto the entity before anything reads the entity.
		spec.getEntity().setRotation(spec.getRotation());
		String oldType = getComponentClassName(spec.getEntity().getClassName());

		// Unknown entity names skip everything and return null without logging.
		if (oldType != null) {
			try {
				// begin judge if the trigger of component is wipein
				if (spec.getKeyframes() != null && spec.getKeyframes().size() > 0) {
					ArrayList<ActionModel> actions = spec.getKeyframes();
					// Keyframes are scanned in order: the first entry with a null animationType
					// ends the scan, and the first wipe-in or wipe-out picks a wipe component, so
					// a wipe listed after a null entry is ignored.
					for (ActionModel iterInfo : actions) {
						if (iterInfo.animationType != null) {
							if (iterInfo.animationType.equals("ANIMATION_WIPEIN")
									|| iterInfo.animationType.equals("ANIMATION_WIPEOUT")) {
								// indexOf > 0 needs the marker after position 0, which the
								// "package::Class" names satisfy; GIF and SWF entities both get
								// ImageWipeGifComponent, other entities ImageWipeComponent.
								if (spec.component.className.indexOf("WellavoGIFComponent") > 0)
									component = (ComponentView) ObjectFactory
											.newInstance("com.wellavo.android.view.component.ImageWipeGifComponent",
													argsClass, argsApp);
								else if (spec.component.className
										.indexOf("WellavoSWFComponent") > 0)
									component = (ComponentView) ObjectFactory
											.newInstance("com.wellavo.android.view.component.ImageWipeGifComponent",
													argsClass, argsApp);
								else {
									component = (ComponentView) ObjectFactory
											.newInstance("com.wellavo.android.view.component.ImageWipeComponent",
													argsClass, argsApp);
								}

								break;
							}
						} else {
							break;
						}
					}

				}

				// judge if the local image zooming is true
				if (spec.getEntity().zoomable
						&& spec.getEntity().getClassName()
								.indexOf("WellavoLocalImageComponent") > 0)
					component = (ComponentView) ObjectFactory
							.newInstance("com.wellavo.android.view.component.ImageZoomComponent",
									argsClass, argsApp);

				// begin process component and module-component
				if (spec.getEntity().getClassName().indexOf("WellavoTemplateComponent") > 0) {
					// Templates overwrite any wipe or zoom choice made above; spec.component must
					// be a CarouselData here, or the cast throws and is logged.
					CarouselData carouselData = (CarouselData) spec.component;
					component = ModuleComponentMap.createModuleComponent(
							carouselData.getModuleType(), argsClass, argsApp);
					// An unsupported module type returns null at once, skipping layout and load.
					if (component == null)
						return component;

				}

				// create normal component
				if (component == null) {
					// A local image whose type contains text_hor_image gets
					// VerticalImageComponent, and one containing text_ver_image gets
					// HorizontalImageComponent; other or null types fall through to the mapped
					// class.
					if (spec.getEntity().getClassName()
							.indexOf("WellavoLocalImageComponent") > 0) {
						spec.component.entity = spec.entity;
						String ext = spec.getEntity().getImageType();
						if (ext != null) {
							if (ext.contains(textHorImage)) {
								component = (ComponentView) ObjectFactory
										.newInstance("com.wellavo.android.view.component.VerticalImageComponent",
												argsClass, argsApp);
							} else if (ext.contains(textVerImage)) {
								component = (ComponentView) ObjectFactory
										.newInstance("com.wellavo.android.view.component.HorizontalImageComponent",
												argsClass, argsApp);
							}
						}
					}

					if (component == null) {
						// The entity is set before construction because argsApp holds
						// spec.component itself, so the constructor receives data with its entity
						// filled in.
						spec.component.entity = spec.entity;
						// The lookup uses the trimmed name, while the gate at the top used the
						// untrimmed one.
						component = (ComponentView) ObjectFactory
								.newInstance(getComponentClassName(spec.getEntity().getClassName()
										.trim()), argsClass, argsApp);
					}
				}

				int left, top, width, height;

				// A rotated component keeps its unrotated design size and is laid out at the
				// bounds from computeRotatedBounds; for example, bounds {-15, 20, 111, 93} at
				// uniform scale 1.5 give left -22 (the int cast truncates toward zero), top 30,
				// width 166 and height 139.
				if (spec.getRotation() != 0) {
					component.getData().originalHeight = spec.getHeight();
					component.getData().originalWidth = spec.getWidth();
					rect = computeRotatedBounds(spec.getX(), spec.getY(),
							spec.getWidth(), spec.getHeight(), spec.getRotation(),
							component.getData());
					// separateAxisScale scales x and width by scaleX and y and height by scaleY;
					// otherwise one uniform scale applies to all four values.
					if (AppConfig.separateAxisScale) {
						left = (int) (rect[0] * ScreenMetrics.scaleX);
						top = (int) (rect[1] * ScreenMetrics.scaleY);
						width = (int) (rect[2] * ScreenMetrics.scaleX);
						height = (int) (rect[3] * ScreenMetrics.scaleY);
					} else {
						left = (int) (rect[0] * ScreenMetrics.scale);
						top = (int) (rect[1] * ScreenMetrics.scale);
						width = (int) (rect[2] * ScreenMetrics.scale);
						height = (int) (rect[3] * ScreenMetrics.scale);
					}
				} else {
					if (AppConfig.separateAxisScale) {
						left = (int) (spec.getX() * ScreenMetrics.scaleX);
						top = (int) (spec.getY() * ScreenMetrics.scaleY);
						width = (int) (spec.getWidth() * ScreenMetrics.scaleX);
						height = (int) (spec.getHeight() * ScreenMetrics.scaleY);
					} else {
						left = (int) (spec.getX() * ScreenMetrics.scale);
						top = (int) (spec.getY() * ScreenMetrics.scale);
						if (ScreenMetrics.fullScreen) {
							// 全屏
							width = (int) (spec.getWidth() * ScreenMetrics.scale);
							height = (int) (spec.getHeight() * ScreenMetrics.scale);
						} else {
							// 非全屏
							width = (int) (spec.getWidth() * ScreenMetrics.scale);
							height = (int) (spec.getHeight() * ScreenMetrics.scale);

						}
					}
				}

				// The LayoutParams carry only the size; left and top are kept in data.x and data.y
				// below.
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
				((View) component).setLayoutParams(lp);
				// The view itself is rotated by the spec angle, while its layout size is the
				// enclosing box computed above.
				component.setRotation(spec.rotation);
				component.getData().setAnimations(spec.getKeyframes());
				component.getData().options = spec.options;
				component.getData().style = spec.getStyle();
				component.getData().extras = spec.extras;
				component.getData().x = left;
				component.getData().y = top;
				component.getData().attributes = spec.attributes;
				component.getData().properties = spec.properties;
				component.getData().entity = spec.entity;
				component.getData().setParams(spec.getParams());
				component.getData().settings = spec.settings;
				// prepare and load
				component.load();
				// For animation-aware components, parent must implement Callback; otherwise the
				// cast throws and is logged, and the already loaded component is still returned.
				if (component instanceof AnimationAwareComponent) {
					((AnimationAwareComponent) component)
							.setCallback((Callback) parent);
				}

			} catch (Exception e) {
				Log.e("pagekit", "加载组件" + spec.getEntity().getClassName() + "出错", e);
			}
		}
		return component;
	}

	/**
	 * Exact lookup in componentClassMap; returns null for names that are not registered.
	 */
	public static String getComponentClassName(String mombuName) {
		return (String) componentClassMap.get(mombuName);
	}

	static {
		componentClassMap
				.put("com.wellavo.flex.components.objects.wellavoImage::WellavoLocalImageComponent",
						"com.wellavo.android.view.component.ImageComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.wellavoVideo::WellavoLocalVideoComponent",
						"com.wellavo.android.view.component.VideoComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.wellavoAudio::WellavoMp3Component",
						"com.wellavo.android.view.component.AudioComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.html::WellavoHtmlComponent",
						"com.wellavo.android.view.component.WebComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.wellavoImage::WellavoGIFComponent",
						"com.wellavo.android.view.component.ImageGifComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.wellavoText.wellavoRollingText::WellavoRollingTextComponent",
						"com.wellavo.android.view.component.ScrollTextViewComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.wellavoSwf::WellavoLocalPDFComponent",
						"com.wellavo.android.view.component.PDFDocumentViewComponent");
		// This value is never instantiated: templates go through ModuleComponentMap and return
		// before the fallback lookup, so the entry only lets template names pass the null check.
		componentClassMap
				.put("com.wellavo.flex.components.objects.template::WellavoTemplateComponent",
						"com.wellavo.flex.components.objects.template::WellavoTemplateComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.wellavoText.wellavoEnglishRollingText::WellavoEnglishRollingTextComponent",
						"com.wellavo.android.view.component.ScrollTextViewComponentEN");
		// SWF entities reuse the GIF component class.
		componentClassMap
				.put("com.wellavo.flex.components.objects.swf::WellavoSWFComponent",
						"com.wellavo.android.view.component.ImageGifComponent");

		componentClassMap
				.put("com.wellavo.flex.components.objects.html::WellavoHtml5Component",
						"com.wellavo.android.view.component.HTMLComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.counter::WellavoCounterComponent",
						"com.wellavo.android.view.component.WellavoCounterComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.moueetimer::WellavoTimerComponent",
						"com.wellavo.android.view.component.TimerComponent");
		componentClassMap
				.put("com.wellavo.flex.components.objects.swf::WellavoSWFFileComponent",
						"com.wellavo.android.view.component.WellavoSWFFileComponent");
	}

	/**
	 * Runs every behavior matching both the animation index (its value) and the event name, in
	 * list order; elements must be Behavior.
	 */
	public static void dispatchEvent(ArrayList components,
			String componentId, String eventName) {
		Iterator it = components.iterator();
		while (it.hasNext()) {
			// Every element is cast to Behavior, so any other element type throws
			// ClassCastException; eventName and componentId must be non-null because equals is
			// called on them.
			Behavior b = (Behavior) it.next();
			if (eventName.equals(b.name)
					&& componentId.equals(b.value)) {
				// Matches run one after another, in list order, on the calling thread.
				BookController.getInstance().executeFunction(b);
			}
		}
	}

	/**
	 * Returns {left, top, width, height} of the axis-aligned box around the rectangle rotated by
	 * rotationAngle degrees about its top-left corner. For example, x=10, y=20, w=100, h=50 at 30
	 * degrees gives a=50, b≈86.6, c=25 and d≈43.3. The width is then 111, the height 93, and the
	 * (0, 90] branch moves x to -15, giving {-15, 20, 111, 93}.
	 */
	private static float[] computeRotatedBounds(float x, float y,
			float width, float height, float rotationAngle,
			ComponentData sourceData) {
		float[] rect = new float[4];
		int rectWidth, rectHeight;
		// 计算中心位置
		float centerX = x + width / 2.0f;
		float centerY = y + height / 2.0f;
		// 计算旋转后区域的宽度和高度
		float a = (float) (width * Math
				.sin(rotationAngle * Math.PI / 180.0f));
		float b = (float) (width * Math
				.cos(rotationAngle * Math.PI / 180.0f));
		float c = (float) (height * Math.sin(rotationAngle
				* Math.PI / 180.0f));
		float d = (float) (height * Math.cos(rotationAngle
				* Math.PI / 180.0f));
		// The box is |w·cos|+|h·sin| wide and |w·sin|+|h·cos| high, truncated toward zero.
		rectWidth = (int) (Math.abs(b) + Math.abs(c));
		rectHeight = (int) (Math.abs(a) + Math.abs(d));
		// Each branch moves the corner to the box corner for that quadrant; exactly 90 takes the
		// (0, 90] branch, and angles outside -180..180 leave x and y unchanged.
		if (rotationAngle >= -90.0f && rotationAngle <= 0) {
			y += a;
		} else if (rotationAngle < -90.0f && rotationAngle >= -180) {
			y += a;
			y += d;
			x += b;
		} else if (rotationAngle > 0 && rotationAngle <= 90) {
			x -= c;
		} else if (rotationAngle >= 90 && rotationAngle <= 180) {
			x += b;
			x -= c;
			y += d;
		}
		rect[0] = x;
		rect[1] = y;
		rect[2] = rectWidth;
		rect[3] = rectHeight;
		return rect;
	}
}
