/*
 * Holds a point as three doubles in one array, with the two-argument constructor setting z to 0.
 * Components are read as doubles or rounded ints, set by index, array or another Coordinate,
 * compared within a tolerance, and combined by add, sub and mult, which build new instances.
 */
package com.welbenor.datastruct;

/*
* Coordinate holding x, y and z values.
*
*/

public class Coordinate {
  /**
   * Always length 3: index 0 is x, 1 is y, 2 is z.
   */
  private double[] poss;

  public Coordinate( double x, double y ) {
    poss = new double[3];
    poss[0] = x;
    poss[1] = y;
    poss[2] = 0;
  }
  public Coordinate( double x, double y, double z ) {
    poss = new double[3];
    poss[0] = x;
    poss[1] = y;
    poss[2] = z;
  }
  /**
   * Copies the values into a fresh array, so later changes to either coordinate do not affect the
   * other.
   */
  public Coordinate( Coordinate copymeFrom ) {
    poss = new double[3];
    poss[0] = copymeFrom.getX();
    poss[1] = copymeFrom.getY();
    poss[2] = copymeFrom.getZ();
  }
  public Coordinate( double[] coords ) throws ArrayIsWrongSizeException {
    poss = new double[3];
    if( coords.length == 3 ) {
      poss[0] = coords[0];
      poss[1] = coords[1];
      poss[2] = coords[2];
    }
    else throw new ArrayIsWrongSizeException( 3, coords.length );
  }

  public double getX() {
    return poss[0];
  }
  public double getY() {
    return poss[1];
  }
  public double getZ() {
    return poss[2];
  }
  
  public int intX() {
    // Math.round rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
    return (int)Math.round( poss[0] );
  }
  public int intY() {
    return (int)Math.round( poss[1] );
  }
  public int intZ() {
    return (int)Math.round( poss[2] );
  }

  /**
   * Returns the backing array itself, so writing to it changes this coordinate.
   */
  public double[] getCoords() {
    return poss;
  }
  
  public double getCoords( int idx ) throws IndexOutOfBoundsException {
    // Only the upper bound is tested here; a negative index fails at the array access with
    // ArrayIndexOutOfBoundsException, a subclass of the declared exception.
    if( idx < poss.length )
      return poss[idx];
    else
      throw new IndexOutOfBoundsException();
  }
  public int getInt( int idx ) {
    // An out-of-range index, negative included, prints a stack trace and yields 0 instead of
    // throwing.
    int temp = 0;
    try {
      temp = (int)Math.round( getCoords( idx ) );
    }
    catch( java.lang.IndexOutOfBoundsException e ) {
      e.printStackTrace();
    }
    return temp;
  }

  public void setX( double x ) {
    poss[0] = x;
  }
  public void setY( double y ) {
    poss[1] = y;
  }
  public void setZ( double z ) {
    poss[2] = z;
  }

  public void setCoords( double[] coords ) throws ArrayIsWrongSizeException {
    if( coords.length == 3 ) {
      for( int i = 0 ; i < 3 ; i++ )
        poss[i] = coords[i];
    }
    else throw new ArrayIsWrongSizeException( 3, coords.length );
  } 
  public void setCoords( int position, double coord ) throws IndexOutOfBoundsException {
    if ( position <= 2 ) poss[position] = coord;
    else throw new IndexOutOfBoundsException();
  }
  public void setCoords( Coordinate coords ) {
    for( int i = 0 ; i < 3 ; i++ )
      poss[i] = coords.getCoords(i);
  }

  /* Returns whether every component differs from the given coordinate by at most error */
  public boolean isCloseEnough( Coordinate positionToCheck, double error ) {
    boolean isOK = true;
    for( int i = 0 ; i < 3 ; i++ ) {
      // A difference equal to error still passes: (1,2,3) against (1.5,2,3) with error 0.5 is
      // close enough.
      if( Math.abs(this.getCoords(i) - positionToCheck.getCoords(i)) > error )
        isOK = false;
    }
    return isOK;
  }

  /*
  * The arithmetic methods return a new instance of Coordinate and leave this one unchanged.
  */
  public Coordinate add( Coordinate toAdd ) {
    //add a Coordinate
    return new Coordinate( poss[0] + toAdd.getX(), poss[1] + toAdd.getY(), poss[2] + toAdd.getZ() );
  }
  
  public Coordinate sub( Coordinate toSub ) {
    //subtract a Coordinate
    return new Coordinate( poss[0] - toSub.getX(), poss[1] - toSub.getY(), poss[2] - toSub.getZ() );
  }
  
  public Coordinate mult( double scalar ) {
    return new Coordinate( poss[0] * scalar, poss[1] * scalar, poss[2] * scalar );
  }
  
  /**
   * Space-separated components, e.g. "1.0 2.0 0.0" for new Coordinate(1, 2).
   */
  public String toString(){
	  return "".concat(getX() + " ").concat(getY() + " ").concat(getZ() + "");
  }
  
}
