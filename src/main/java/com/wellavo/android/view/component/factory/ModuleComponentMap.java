/*
 * Builds the ComponentView for a template entity's module type by reflection through
 * ObjectFactory, using the (Context, ComponentData) arguments that ComponentFactory passes in. A
 * few module names are matched by hard-coded equals or substring tests, which run before the
 * static moduleMap; that map is filled once in the static block and looked up by exact name.
 * Unsupported names and construction failures both yield null, which makes ComponentFactory return
 * null without laying out or loading anything.
 */
package com.wellavo.android.view.component.factory;

import android.util.Log;

import com.wellavo.android.common.util.ObjectFactory;
import com.wellavo.android.view.component.base.ComponentView;

import java.util.HashMap;

public class ModuleComponentMap {
	/**
	 * Package-private raw map from module type names to Android class names; only exact keys
	 * match.
	 */
	static HashMap moduleMap = new HashMap();

	/**
	 * A null moduleName throws inside the try, so it also ends in a null return.
	 */
	public static ComponentView createModuleComponent(String moduleName,
			Class[] argsClass, Object[] argsApp) {
		ComponentView retValue = null;

		try {
			// Tests run in order and the first match wins, so a name matching several of them gets
			// the class of the earliest.
			if (moduleName
					.equals("moduleuicomponent.photo.multipleleaf::WellavoHorSliderImageUIComponent")) {
				retValue = (ComponentView) ObjectFactory
						.newInstance("com.wellavo.android.view.component.moudle.WellavoViewFlipperInter",
								argsClass, argsApp);
			} else if (moduleName.contains("Mouee360RotatingImageUIComponent")) {
				retValue = (ComponentView) ObjectFactory
						.newInstance("com.wellavo.android.view.component.moudle.Wellavo3DViewFlipper",
								argsClass, argsApp);
			} else if (moduleName
					.contains("moduleuicomponent.photo.multipleleaf::WellavoVerSliderImageUIComponent")) {
				retValue = (ComponentView) ObjectFactory
						.newInstance("com.wellavo.android.view.component.moudle.WellavoViewFlipperVerticleInter",
								argsClass, argsApp);
			} else if (moduleName
					.contains("moduleuicomponent.module.magazine::WellavoCarouselImageUIComponent")) {
				retValue = (ComponentView) ObjectFactory
						.newInstance("com.wellavo.android.view.component.moudle.WellavoCarouselImageUIComponent",
								argsClass, argsApp);
			} else if (moduleMap.containsKey(moduleName)) {
				retValue = (ComponentView) ObjectFactory
						.newInstance((String) moduleMap.get(moduleName), argsClass, argsApp);
			} else
				Log.e("pagekit", "we do not surpport moudle " + moduleName);

		} catch (Exception e) {
			// A reflection failure leaves retValue null, so the caller sees the same result as for
			// an unsupported name.
			e.printStackTrace();
		}

		return retValue;
	}

	static {
		moduleMap
				.put("moduleuicomponent.module.magazine::WellavoHorSlideshowImageUIComponent",
						"com.wellavo.android.view.component.moudle.slide.HorizontalSlide");
		moduleMap
				.put("moduleuicomponent.module.magazine::WellavoVerSlideshowImageUIComponent",
						"com.wellavo.android.view.component.moudle.slide.VerticleSlide");
		moduleMap
				.put("moduleuicomponent.mousescroll::WellavoMouseVerScrollNoSelectedComponent",
						"com.wellavo.android.view.component.moudle.WellavoMouseVerScrollNoSelectedComponent");
		// createModuleComponent never uses this entry, because the exact name already satisfies
		// the earlier contains test, which yields the same class.
		moduleMap
				.put("moduleuicomponent.photo.multipleleaf::WellavoVerSliderImageUIComponent",
						"com.wellavo.android.view.component.moudle.WellavoViewFlipperVerticleInter");
		moduleMap
				.put("moduleuicomponent.module.realEstate::WellavoVerImageSequenceFrameUIComponent",
						"com.wellavo.android.view.component.moudle.imageseq.Wellavo3DViewVerFlipper");
		moduleMap
				.put("moduleuicomponent.module.realEstate::WellavoHorImageSequenceFrameUIComponent",
						"com.wellavo.android.view.component.moudle.imageseq.Wellavo3DViewHorFlipper");
		moduleMap
				.put("moduleuicomponent.mousescroll::WellavoMouseHorScrollUIComponent",
						"com.wellavo.android.view.component.moudle.slide.HorizontalSlideClick");
		moduleMap
				.put("moduleuicomponent.mousescroll::WellavoMouseVerScrollUIComponent",
						"com.wellavo.android.view.component.moudle.slide.VerticleSlideClick");
		moduleMap
				.put("moduleuicomponent.drawer::WellavoVerBottomUIComponent",
						"com.wellavo.android.view.component.moudle.WellavoVerBottomUIComponent");
		moduleMap
				.put("moduleuicomponent.drawer::WellavoHorRightUIComponent",
						"com.wellavo.android.view.component.moudle.WellavoHorRightUIComponent");
		moduleMap
				.put("moduleuicomponent.mousescroll::WellavoMouseHorCellScrollUIComponent",
						"com.wellavo.android.view.component.moudle.slidecell.HorizontalSlideCellClick");
		moduleMap
				.put("moduleuicomponent.mousescroll::WellavoMouseVerCellScrollUIComponent",
						"com.wellavo.android.view.component.moudle.slidecell.VerticalSlideCellClick");
		moduleMap
				.put("moduleuicomponent.bookshelf::WellavoBookShelfUIComponent",
						"com.wellavo.android.view.component.moudle.bookshelf.BookShelfUIComponent");
		moduleMap
				.put("moduleuicomponent.connectline::WellavoConnectLineUIComponent",
						"com.wellavo.android.view.component.moudle.ConnectLineComponent");
	}
}
