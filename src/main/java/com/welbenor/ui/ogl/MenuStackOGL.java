/*
 * Holds menus in layers, with index 0 as the topmost layer. addMenu opens a new layer first when
 * the menu reports topMenu, then puts the menu at the front of layer 0. Only layer 0 receives
 * input, and drawing runs from the deepest layer up. Lower layers draw only their non-occludable
 * menus. Every change builds new arrays and swaps them in rather than editing rows in place.
 */
package com.welbenor.ui.ogl;

import com.welbenor.GraphIX.glEEngine;
import com.welbenor.ui.CursorInfo;
import com.welbenor.ui.KeyboardInfo;

public class MenuStackOGL{
	MenuOGL[][] menuStack;
	
	public MenuStackOGL() {
		// Starts with one empty layer so add always has a row 0; getMenu on this empty row throws
		// ArrayIndexOutOfBoundsException.
		menuStack=new MenuOGL[1][0];
	}
	
	
	public int getDepth() { return menuStack.length; }
	
	public void addMenu(MenuOGL opened){
		System.out.println(opened+" is a top? "+opened.topMenu());
		if(opened.topMenu()){
			pushMenus();
		}
		add(opened);
		
	}
	
	//Pushes a new, empty layer of menus on top of the stack.
	private void pushMenus(){
		
		// Existing layers shift down one slot, and slot 0 receives a new empty row.
		MenuOGL[][] newStack=new MenuOGL[menuStack.length+1][];
		
		System.arraycopy(menuStack, 0, newStack, 1, menuStack.length);
		newStack[0]=new MenuOGL[0];
		menuStack=newStack;
	}
	
	
	private void add(MenuOGL toAdd){
		// The new menu goes in front, so getMenu returns the latest; layer [A, B] plus C becomes
		// [C, A, B].
		MenuOGL[] newArray=new MenuOGL[menuStack[0].length+1];
		System.arraycopy(menuStack[0], 0, newArray, 1, menuStack[0].length);
		newArray[0]=toAdd;
		menuStack[0]=newArray;
	}
	
	public MenuOGL getMenu(){
		return menuStack[0][0];
	}
	
	
	/**
	 * Menus are matched by reference (==), not by equals.
	 */
	public void removeMenu(MenuOGL toClose){
		for(int i=0; i<menuStack.length; i++){
			for(int j=0; i<menuStack.length && j<menuStack[i].length; j++){
				if(menuStack[i][j]==toClose){remove(i, j);}
			}
		}	
	}
	
	
	//drops the layer of menus at depth from the stack
	private void popMenus(int depth){
		// Copies the layers before and after depth; popping depth 1 of three layers keeps layer 0
		// and moves layer 2 into slot 1.
		MenuOGL[][] newStack=new MenuOGL[menuStack.length-1][];
		System.arraycopy(menuStack, 0, newStack, 0, depth);
		System.arraycopy(menuStack, depth+1, newStack, depth, newStack.length-depth);
		menuStack=newStack;
	}
	
	
	public MenuOGL[] getTopMenus() { return menuStack[0]; }
	
	public void resize() {
		for(int i=0; i<menuStack.length; i++){
			for(int j=0; j<menuStack[i].length; j++){
				menuStack[i][j].resize();
			}
		}
	}
	
	//removes a menu from its layer; pops the layer instead if it would be left empty, unless it is the only one
	private void remove(int depth, int position){
		// When the row would be left empty and other layers exist, the whole layer is dropped; the
		// last remaining layer may shrink to an empty row instead, so the stack never loses its
		// final layer.
		MenuOGL[] newRow=new MenuOGL[menuStack[depth].length-1];
		
		if(newRow.length==0 && menuStack.length>1){popMenus(depth);}
		else{
			MenuOGL[] old=menuStack[depth];
			System.arraycopy(old, 0, newRow, 0, position);
			System.arraycopy(old, position+1, newRow, position, newRow.length-position);
			menuStack[depth]=newRow;
		}
	}
	
	
	public void draw(glEEngine draw){
		// Deepest layer is painted first so layer 0 ends up over everything below it.
		for(int i=menuStack.length-1; i>=0; i--){
			for(int j=0; j<menuStack[i].length; j++){
				if(i!=0){
					if(!menuStack[i][j].isOccludable())menuStack[i][j].draw(draw);
				}
				else{
					menuStack[i][j].draw(draw);
				}
					
			}
		}
	}
	public boolean check(final CursorInfo info, final KeyboardInfo keys){
		boolean terminated=false; 
		for(int j=0; menuStack.length>0 && j<menuStack[0].length; j++){	//for all the menus at the top, or latest stack
			// Because of the short-circuit ||, once one menu returns true the later menus in layer
			// 0 are not checked that frame.
			terminated = (terminated) || menuStack[0][j].check(info, keys);
		}
		return terminated;
	}
	
	public String toString(){
		String out="";
		for(int i=0; i<menuStack.length; i++){
			// Each entry reads as the menu, then "@ depth position".
			for(int j=0; j<menuStack[i].length; j++)out=out.concat(""+menuStack[i][j]+"@ "+i+" "+j+"\n\r");
		}
		return out;
	}
}
